package app.startup

import app.joint.AppJoint

/**
 * The registry's AppJoint: the key table of the request cipher (CipherProvider/AesCipher), each
 * AES key named by one char that travels with the cipher text. This build's own table; the
 * stand-in backend reads the same one.
 */
class JointImplO : AppJoint {
    override val charMap: HashMap<Char, String> = hashMapOf(
        'k' to "Y0SSpAbJjeodllcs",
        'm' to "tSwsDTuVsoekNGWF",
        'q' to "Cw3oN19Ld7dejmdO",
        'x' to "1vduFzMuKQBmc7jE",
    )

    override val keys: CharArray = charMap.keys.toCharArray()
}
