/*
 * A JPush common service with no added behaviour.
 */
package com.galdero.lmsy.services

import cn.jpush.android.service.JCommonService

class JpushService:JCommonService() {
}
