package com.dradalio.app.sns.feature.frame.network.ext

import com.dradalio.app.sns.feature.frame.network.model.PackList
import kotlinx.coroutines.flow.Flow

/**
 * A request flow of pages turned into a flow of each page's items (see UnpackListMap).
 */
@Suppress("UNCHECKED_CAST")
fun <T> Flow<PackList<T>>.unpackList(): Flow<List<T>> = UnpackListMap(this) as Flow<List<T>>
