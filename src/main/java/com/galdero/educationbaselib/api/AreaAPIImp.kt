/*
 * Builds an AreaApiService against NewThreeLibUtils.areaHost, tags the caller's parameters, and
 * passes the call plus T's class to API.getData.
 */
package com.galdero.educationbaselib.api

import com.galdero.educationbaselib.api.server.API
import com.galdero.educationbaselib.api.server.ApiCallBack
import com.galdero.educationbaselib.utils.NewThreeLibUtils
import com.yc.lib.api.ApiConfig

import java.util.HashMap

class AreaAPIImp {

    companion object{

        const val k12_DEREM_INTERFACE_VESRION_CODE_v1 = "v1"


        fun getAreaService(): AreaApiService {
            return ApiConfig.getInstants().newBuilder().baseUrl(NewThreeLibUtils.areaHost).build().create(
                    AreaApiService::class.java)
        }


        /**
         * Writes "version" = "v1" and "apiType" = "2" into the caller's map, replacing existing
         * values, and the map stays changed afterwards.
         */
        inline fun <reified T> getGeo(maps: HashMap<String, String>, apiCallBack: ApiCallBack<T>) {
            maps["version"] = k12_DEREM_INTERFACE_VESRION_CODE_v1
            maps["apiType"] = "2"
            val call = getAreaService().getGeo(maps)
            API.getData(call, T::class.java, apiCallBack)
        }


    }


}
