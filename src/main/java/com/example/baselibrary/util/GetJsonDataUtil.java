/*
 * Declares an empty class with no fields or methods.
 */
package com.example.baselibrary.util;

public class GetJsonDataUtil {
}
