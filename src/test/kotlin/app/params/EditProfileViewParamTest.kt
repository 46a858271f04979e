/*
 * Checks, under Robolectric, that the edit-profile view parameters are resolved from resources
 * through a context wrapped in the app theme. It covers the empty-name text, the two name colours
 * and the birth-date formatter. Koin is stopped after the test.
 */
package app.params

import android.graphics.Color
import android.view.ContextThemeWrapper
import com.weldaza.yogagalleryllc.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EditProfileViewParamTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun textsAndColoursAreResolvedFromTheThemedContext() {
        val param = GetEditSubscriberClientProfileViewParam.create(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        )
        assertEquals("Add your name", param.emptyFullName)
        // Colours are compared as parsed ARGB ints, so the theme must resolve to exactly these
        // values.
        assertEquals(Color.parseColor("#C62828"), param.emptyFullNameColor)
        assertEquals(Color.parseColor("#212121"), param.fullNameColor)
        // The formatter prints year-month-day: 1 March 2024 becomes "2024-03-01".
        assertEquals("2024-03-01", param.birthDateFormatter.format(java.time.LocalDate.of(2024, 3, 1)))
    }
}
