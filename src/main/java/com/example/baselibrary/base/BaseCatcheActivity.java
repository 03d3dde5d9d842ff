/*
 * Screen base that can show cached data offline. Subclasses call isReadCacheData, then either call
 * readCacheData, which passes a hit to executeOnLoadDataSuccess, or request from the network.
 */
package com.example.baselibrary.base;

import com.example.baselibrary.cache.CacheManager;
import com.example.baselibrary.util.NetUtil;

import java.io.Serializable;

/**
 * 带数据缓存的界面基类：无网络时读 {@link CacheManager} 中该界面缓存键下的数据，
 * 有网络时照常请求（由子类在请求成功后保存缓存）
 */
public abstract class BaseCatcheActivity extends BaseActivity {

    /**
     * 该界面的缓存键
     */
    public abstract String getCacheKey();

    /**
     * 是否读缓存：允许读缓存、没有网络且该键有缓存时读缓存，否则走网络
     */
    protected boolean isReadCacheData(String key, boolean isCache) {
        // Evaluation stops at the first false term, so the network check and cache lookup run only
        // when caching is allowed.
        return isCache && !NetUtil.isHasNet(this) && CacheManager.isExistDataCache(this, key);
    }

    /**
     * 读取缓存，读到时交给 {@link #executeOnLoadDataSuccess(String, Serializable)}
     */
    protected void readCacheData(String key) {
        Serializable data = CacheManager.readObject(this, key);
        // A null read calls nothing, so the screen stays as it was.
        if (data != null) {
            executeOnLoadDataSuccess(key, data);
        }
    }

    /**
     * 缓存数据读取成功，由子类显示
     */
    protected void executeOnLoadDataSuccess(String key, Serializable data) {
    }
}
