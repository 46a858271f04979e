package com.weldaza.fma.core.data.cache

import androidx.sqlite.db.SimpleSQLiteQuery
import androidx.sqlite.db.SupportSQLiteQuery

/**
 * A raw query for the DAOs' @RawQuery methods: the SQL with its values bound as parameters.
 */
class RawSqlQuery(sql: String, args: Array<out Any?>) : SupportSQLiteQuery by SimpleSQLiteQuery(sql, args)

/**
 * "ORDER BY a ASC, b DESC" for (column, ascending) pairs, or "" when there are none.
 */
fun List<Pair<String, Boolean>>.buildOrderByString(): String =
    if (isEmpty()) "" else joinToString(", ", "ORDER BY ") { (column, ascending) ->
        "$column ${if (ascending) "ASC" else "DESC"}"
    }
