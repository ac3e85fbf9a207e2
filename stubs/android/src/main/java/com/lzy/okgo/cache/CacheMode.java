// Stand-in for OkGo 3.x's CacheMode (com.lzy.okgo.cache). This replacement keeps no response
// cache, so every mode asks the network.
package com.lzy.okgo.cache;

public enum CacheMode {
    DEFAULT,
    NO_CACHE
}
