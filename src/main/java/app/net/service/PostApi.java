/*
 * Declares the post endpoints: reading and setting hobbies, quoting a price, checking whether a
 * uid may post, listing posts, publishing, and acting on a post. Every call is form-encoded and
 * yields a Flow. canPost and operatePost leave the body type as Object, so their payload is not
 * mapped to an app model here. operatePost and operatePostForDownload post the same three fields
 * to the same oper path and differ only in how the reply is decoded.
 */
package app.net.service;

import app.api.ServiceApi;
import com.dradalio.app.model.main.post.Hobby;
import com.dradalio.app.model.main.post.PostDownloadEntity;
import com.dradalio.app.model.main.post.PostItem;
import com.dradalio.app.model.main.post.PostPublishResult;
import com.dradalio.app.model.main.post.PostRecoPrice;
import com.dradalio.app.net.config.NetService;
import com.dradalio.app.sns.feature.frame.network.model.PackList;

@ServiceApi(service = NetService.Post)
public interface PostApi {
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("hobby")
    kotlinx.coroutines.flow.Flow<Hobby> getHobby(
            @retrofit2.http.Field("action")  String action, //行为
            @retrofit2.http.Field("settings_b64") String settings_b64  //兴趣爱好
            );

    /**
     * video_duration is a primitive int here, so it is always sent. In publishPost it is a boxed
     * Integer and can be left out.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("reco_price")
    kotlinx.coroutines.flow.Flow<PostRecoPrice>getRecoPrice(
            @retrofit2.http.Field("uid")        String uid,
            @retrofit2.http.Field("resource_type")  String resource_type,//  	内容类型
            @retrofit2.http.Field("video_duration") int video_duration// 视频时长
    );

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("can_post")
    kotlinx.coroutines.flow.Flow<Object> canPost(
            @retrofit2.http.Field("uid")        String uid
    );

    /**
     * page, size and fake are ints and always sent. type, fuid and order are omitted when null.
     * The reply is a PackList of PostItem.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("info")
     kotlinx.coroutines.flow.Flow<PackList<PostItem>> getPostInfo(
            @retrofit2.http.Field("type")  String type,
            @retrofit2.http.Field("fuid")  String fuid,
            @retrofit2.http.Field("order") String order,
            @retrofit2.http.Field("page")  int page,
            @retrofit2.http.Field("size")  int size,
            @retrofit2.http.Field("fake")  int fake
    );

    /**
     * video_duration is a boxed Integer, so passing null drops it from the form, while resource_w
     * and resource_h are ints and always sent. text_b64 is forwarded exactly as the caller
     * prepared it.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("publish")
    kotlinx.coroutines.flow.Flow<PostPublishResult> publishPost(

            @retrofit2.http.Field("uid")            String uid,//  	用户uid
            @retrofit2.http.Field("text_b64")       String text_b64,//   	编码之后的文字
            @retrofit2.http.Field("resource_url")   String  resource_url,//   	动态url
            @retrofit2.http.Field("resource_type")  String resource_type,// 内容类型
            @retrofit2.http.Field("price")          String price, //报价
            @retrofit2.http.Field("video_duration") Integer  video_duration,// 视频时长
            @retrofit2.http.Field("resource_w")     int resource_w,//  	图片或视频宽度
            @retrofit2.http.Field("resource_h")     int resource_h
    );

    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("oper")
    kotlinx.coroutines.flow.Flow<Object> operatePost(
            @retrofit2.http.Field("post_id")        String post_id,//  	动态IDpost_id
            @retrofit2.http.Field("action")         String action,
            @retrofit2.http.Field("fuid")           String fuid
    );

    /**
     * Builds a request identical to operatePost's, so choose between the two by whether the caller
     * needs the reply decoded as PostDownloadEntity.
     */
    @retrofit2.http.FormUrlEncoded
    @retrofit2.http.POST("oper")
    kotlinx.coroutines.flow.Flow<PostDownloadEntity> operatePostForDownload(
            @retrofit2.http.Field("post_id")        String post_id,//  	动态IDpost_id
            @retrofit2.http.Field("action")         String action,
            @retrofit2.http.Field("fuid")           String fuid
    );
}
