package com.obnevio.erp.datasource

data class ResponseRaw(var data: String, var code: Int) {
    init {
        // 201 is folded into 200 so callers compare against 200 only.
        if (code == 201) {
            code = 200
        }
    }
}
