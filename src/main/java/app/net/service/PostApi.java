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
    @tk.e_2
    @tk.o_2("hobby")
    xi.d_2<Hobby> getHobby(
            @tk.c_2("action")  String action, //行为
            @tk.c_2("settings_b64") String settings_b64  //兴趣爱好
            );

    /**
     * video_duration is a primitive int here but an Integer in publishPost, so only publish can
     * send it as null.
     */
    @tk.e_2
    @tk.o_2("reco_price")
    xi.d_2<PostRecoPrice>getRecoPrice(
            @tk.c_2("uid")        String uid,
            @tk.c_2("resource_type")  String resource_type,//  	内容类型
            @tk.c_2("video_duration") int video_duration// 视频时长
    );

    /**
     * The reply is untyped Object, so callers must check its shape themselves.
     */
    @tk.e_2
    @tk.o_2("can_post")
    xi.d_2<Object> canPost(
            @tk.c_2("uid")        String uid
    );

    @tk.e_2
    @tk.o_2("info")
     xi.d_2<PackList<PostItem>> getPostInfo(
            @tk.c_2("type")  String type,
            @tk.c_2("fuid")  String fuid,
            @tk.c_2("order") String order,
            @tk.c_2("page")  int page,
            @tk.c_2("size")  int size,
            @tk.c_2("fake")  int fake
    );

    /**
     * price goes as a String while resource_w and resource_h are ints; keep these types when
     * adding callers.
     */
    @tk.e_2
    @tk.o_2("publish")
    xi.d_2<PostPublishResult> publishPost(

            @tk.c_2("uid")            String uid,//  	用户uid
            @tk.c_2("text_b64")       String text_b64,//   	编码之后的文字
            @tk.c_2("resource_url")   String  resource_url,//   	动态url
            @tk.c_2("resource_type")  String resource_type,// 内容类型
            @tk.c_2("price")          String price, //报价
            @tk.c_2("video_duration") Integer  video_duration,// 视频时长
            @tk.c_2("resource_w")     int resource_w,//  	图片或视频宽度
            @tk.c_2("resource_h")     int resource_h
    );

    /**
     * operatePost and operatePostForDownload post the same three fields to the same "oper" path
     * and differ only in how the reply is parsed.
     */
    @tk.e_2
    @tk.o_2("oper")
    xi.d_2<Object> operatePost(
            @tk.c_2("post_id")        String post_id,//  	动态IDpost_id
            @tk.c_2("action")         String action,
            @tk.c_2("fuid")           String fuid
    );

    @tk.e_2
    @tk.o_2("oper")
    xi.d_2<PostDownloadEntity> operatePostForDownload(
            @tk.c_2("post_id")        String post_id,//  	动态IDpost_id
            @tk.c_2("action")         String action,
            @tk.c_2("fuid")           String fuid
    );
}
