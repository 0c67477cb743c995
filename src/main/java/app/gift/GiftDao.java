/*
 * Declares the gift table operations: a blocking update, a bulk insert, a delete-all, a
 * continuation-based read of every gift, and two observable filtered reads.
 */
package app.gift;

import androidx.lifecycle.LiveData;

import com.dradalio.app.model.gift.GiftEntity;

import kotlin.coroutines.Continuation;

import java.util.List;

public interface GiftDao {

    void update(GiftEntity gift);

    Object getAllGifts(Continuation<? super List<GiftEntity>> continuation);

    LiveData<List<GiftEntity>> getBagGifts();

    LiveData<List<GiftEntity>> getNonBagGifts();

    void insertAll(List<GiftEntity> gifts);

    void deleteAll();
}
