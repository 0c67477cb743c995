/*
 * Feeds one of four sources into IMViewModel.HomeMediator. The mode picks which field the incoming
 * value replaces: 0 for video history, 1 for the conversation list, 2 for the ready flag and any
 * other value for banner info. Each change then publishes a FourTh of all four current fields.
 * Observers that share a mediator write into the same fields.
 */
package app.viewmodel2;

import com.dradalio.app.ext.FourTh;
import com.dradalio.app.model.im.VideoHistoryData;
import com.dradalio.app.model.main.reco.BannerInfo;

import java.util.List;

public final class QuadObserver implements androidx.lifecycle.Observer {
    public final int mode;
    public final IMViewModel.HomeMediator owner;

    @Override
    public final void onChanged(Object value) {
        // Fields that have not been delivered yet keep their initial values. Example: if only mode
        // 2 has fired, with true, the tuple is (videoHistory, conversationList, true, bannerInfo),
        // and the other three hold whatever the mediator started with.
        switch (mode) {
            case 0: {
                IMViewModel.HomeMediator mediator = this.owner;
                VideoHistoryData videoHistory = mediator.videoHistory = (VideoHistoryData) value;
                mediator.publish(new FourTh<>(videoHistory, mediator.conversationList, mediator.ready, mediator.bannerInfo));
                break;
            }
            case 1: {
                IMViewModel.HomeMediator mediator = this.owner;
                List conversationList = mediator.conversationList = (List) value;
                mediator.publish(new FourTh<>(mediator.videoHistory, conversationList, mediator.ready, mediator.bannerInfo));
                break;
            }
            case 2: {
                IMViewModel.HomeMediator mediator = this.owner;
                boolean ready = mediator.ready = (Boolean) value;
                mediator.publish(new FourTh<>(mediator.videoHistory, mediator.conversationList, ready, mediator.bannerInfo));
                break;
            }
            default: {
                IMViewModel.HomeMediator mediator = this.owner;
                BannerInfo bannerInfo = mediator.bannerInfo = (BannerInfo) value;
                mediator.publish(new FourTh<>(mediator.videoHistory, mediator.conversationList, mediator.ready, bannerInfo));
                break;
            }
        }
    }

    /**
     * The mode is fixed for each instance, and values other than 0 to 2 fall to the banner case.
     */
    public QuadObserver(IMViewModel.HomeMediator owner, int mode) {
        super();
        this.mode = mode;
        this.owner = owner;
    }
}
