/*
 * Exposes one JSON value for reading: as an object of a given class or reflective Type, or as an
 * int, long, boolean or string.
 */
package app.remote.config;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

/**
 * 适用于JsonValue反序列化使用
 *
 */
public interface JsonValue {
  /**
   * 转换为指定类型对象
   *
   * @return 返回一个类型为Json类型值对应的解析对象
   */
  <T> T parseAs(@NonNull Class<T> type);

  <T> T parseAs(@NonNull final Type type);

  int asInt();

  long asLong();

  boolean asBoolean();

  /**
   * 转换为String类型值
   *
   * @return 返回一个Json类型值对应的字符串
   */
  @NonNull String asString();
}
