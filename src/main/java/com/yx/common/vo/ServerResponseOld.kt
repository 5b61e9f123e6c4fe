package com.yx.common.vo

import com.alibaba.fastjson.annotation.JSONField

/**
 * @className ServerResponseOld
 * @packageName com.yx.common.vo
 */
open class ServerResponseOld<Result>(@field:JSONField(name = "result") var result: Result? = null) {}
