/*
 * Turns a download URL into a task key by MD5-hashing its uuid, or its url when uuid is null, and
 * hex-encoding the digest; keys are cached per id.
 */
package app.download

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import joint.HexUtils

class Md5KeyGenerator : TaskKeyFactory{

    /*缓存生成的key，避免重复计算*/
    val cache = HashMap<String, String>()

    override fun createKey(downloadUrl: DownloadUrl): String {
        val id = downloadUrl.uuid ?: downloadUrl.url
        return cache.getOrPut(id) {
            val bytes = id.toByteArray(Charsets.UTF_8)
            val digest = try {
                MessageDigest.getInstance("MD5").digest(bytes)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                // If MD5 is unavailable, the empty digest is hex-encoded and cached like any other
                // result.
                ByteArray(0)
            }
            return@getOrPut HexUtils.toHex(digest)
        }
    }
}
