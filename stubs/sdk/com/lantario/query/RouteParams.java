package com.lantario.query;

/** Stand-in for the map SDK's route parameters (map service, not served). */
public class RouteParams {
    /** Which shape data to return (kept, not used here). */
    public int shpFlag;
    /** 1: segments carry traffic states. */
    public int traffic;
    /** 1: fastest (along the road grid, east-west first); 2: shortest (straight); 4: economic (along the grid, north-south first). */
    public int costModel = 1;
    /** km/h (kept, not used here). */
    public int vehicleSpeed = 60;
}
