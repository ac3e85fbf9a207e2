// Stand-in for OkGo (com.lzy.okgo), which no registry serves: called members only; requests go
// through OkHttp (served) and answers are delivered on the main thread.
package com.lzy.okgo.cache;

/** How a request uses the cache; the stand-in keeps none, so every mode asks the network. */
public enum CacheMode {
    DEFAULT, NO_CACHE
}
