package com.weldaza.fma.core.data.cache

import androidx.room.Insert
import androidx.room.OnConflictStrategy

/**
 * Inserts shared by every cache DAO; a row with the same primary key is replaced.
 */
abstract class BaseDao<T> {
    /**
     * REPLACE deletes the old row and inserts the new one, so no column of the old row survives.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insert(entity: T)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertAll(list: List<T>)
}
