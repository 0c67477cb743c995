/*
 * Feeds a PostMediator from two sources, chosen by kind: kind 0 expects a List value and any other
 * kind a Boolean flag. Each change is stored in the mediator's matching field and then published
 * as a Pair of the latest list and latest flag, so either source re-emits both values together.
 */
package app.feature.post;

import androidx.lifecycle.Observer;

import com.dradalio.app.ui.frag.main.post.PostCategoryFrag;

import java.util.List;

import kotlin.Pair;

public final class PostCategoryObserver implements Observer {
   public final int kind;
   public final PostCategoryFrag.PostMediator owner;

   @Override
   public final void onChanged(Object value) {
      switch(this.kind) {
         case 0:
            PostCategoryFrag.PostMediator listOwner = this.owner;
            List list = listOwner.latestList = (List) value;
            listOwner.setValue(new Pair(list, listOwner.latestFlag));
            return;
         default:
            PostCategoryFrag.PostMediator flagOwner = this.owner;
            boolean flag = flagOwner.latestFlag = (Boolean) value;
            flagOwner.setValue(new Pair<>(flagOwner.latestList, flag));
      }
   }

   public PostCategoryObserver(PostCategoryFrag.PostMediator owner, int kind) {
      super();
      this.kind = kind;
      this.owner = owner;
   }
}
