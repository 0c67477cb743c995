package app.sns.feed;

import app.api.ApiServiceFactory;
import app.net.service.PostApi;

import com.dradalio.app.model.main.post.PostItem;
import com.dradalio.app.sns.feature.frame.network.model.PackList;

import kotlinx.coroutines.flow.Flow;

import java.util.Objects;

/**
 * 适用于Pack列表的简易数据仓库
 *
 */
public final class PackListRepository {
  /**
   * 操作Post，第三个参数在mask包含4时使用空字符串
   */
  public static Flow operatePost(PackListRepository repository, String operationId,
      String postId, String toUserId, int mask) {
    // With bit 4 in mask the user id is left out and an empty string is sent.
    String userId = (mask & 4) != 0 ? "" : toUserId;
    // The repository is only checked for null; its state is not read.
    Objects.requireNonNull(repository);
    return ApiServiceFactory.getService(PostApi.class)
        .operatePost(operationId, postId, userId);
  }

  public final Flow<Object> operatePost(String postId, String action) {
    return operatePost(this, postId, action, null, 4);
  }

  /**
   * 获取Pack列表
   *
   * @param page 分页
   * @param pageSize 分页大小
   */
  public final Flow<PackList<PostItem>> fetchPackList(String type, String version, String sort,
      int status, int page, int pageSize) {
    // A null version is sent as an empty string; other arguments pass through unchanged.
    return ApiServiceFactory.getService(PostApi.class)
        .getPostInfo(type, version == null ? "" : version, sort, status, page, pageSize);
  }
}
