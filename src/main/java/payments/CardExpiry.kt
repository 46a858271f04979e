package payments

import java.time.YearMonth

/**
 * True once the card's expiry month ([month] 1-12, four-digit [year]) has passed; a card stays
 * valid through its expiry month.
 */
fun isExpired(month: String, year: String): Boolean =
    YearMonth.of(year.toInt(), month.toInt()).isBefore(YearMonth.now())
