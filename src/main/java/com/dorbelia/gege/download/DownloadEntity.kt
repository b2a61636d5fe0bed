/*
 * Holds one download's URL, target folder, file name, progress percent and status code, and
 * compares instances by id alone.
 */
package com.dorbelia.gege.download

import java.io.Serializable

class DownloadEntity : Serializable {

    var id: Int = 0
    var url: String? = null //下载地址
    var saveDirPath: String? = null // 存储到文件目录地址
    var fileName: String? = null //文件名
    var size: Long = 0 //文件Size 未用到
    var percent: Int = 0 //百分比
    var downloadStatus: Int = 0
    var type: DownLoadType = DownLoadType.ON_MIC

    /**
     * Entities with the same id are equal; otherwise the result falls back to reference identity,
     * matching the id-only hash.
     */
    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        return if ((other as DownloadEntity).id == this.id) true else super.equals(other)
    }

    override fun hashCode(): Int {
        return Integer.valueOf(this.id).hashCode()
    }
}
