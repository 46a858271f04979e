package com.weldaza.fma.core.functional

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map

/** Each value of [flow] as a success; an error that ends the flow as one last failure. */
fun <T> flowComposeResult(flow: Flow<T>): Flow<Resource<T?>> =
    flow.map<T, Resource<T?>> { Resource.success(it) }.catch { emit(Resource.failure(it)) }
