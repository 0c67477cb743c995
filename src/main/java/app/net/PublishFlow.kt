package app.net

import com.dradalio.app.sns.feature.nettier.publish.response.EmptyModel
import kotlinx.coroutines.flow.Flow

/**
 * PublishApi.publish with its arguments named and each left out by default (the form the Kotlin
 * screens call; publish$default is the same for Java).
 */
fun PublishApi.publishFlow(
    nickname: String? = null,
    birthday: String? = null,
    intro: String? = null,
    address: String? = null,
    sex: String? = null,
    inviteCode: String? = null,
    sexual: String? = null,
    skipInvite: String? = null,
    hadVideo: String? = null,
): Flow<EmptyModel> = publish(nickname, birthday, intro, address, sex, inviteCode, sexual, skipInvite, hadVideo)
