/*
 * Contract that maps a SelfConversation to an int id.
 */
package conversation;

import com.dradalio.app.model.im.SelfConversation;

public interface ConversationIdResolver {
    int resolveId(SelfConversation conversation);
}
