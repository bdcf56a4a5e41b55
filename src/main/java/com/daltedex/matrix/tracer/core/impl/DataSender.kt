/*
 * Logs each payload under the tag "Tracer" plus extra, then forwards it to the usage recorder
 * under the fixed key "usage_ubt".
 */
package com.daltedex.matrix.tracer.core.impl

import com.daltedex.matrix.tracer.Tracer
import com.daltedex.matrix.tracer.visibility.Logger

class DataSender {
    companion object {
        fun onDataSend(path: String, data: Map<String, String?>?, extra: String = "") {


            Logger.e("Tracer" + extra, "$path $data")


            Tracer.getUsageRecorder().onUsageRecord("usage_ubt", path, data)
        }
    }

}
