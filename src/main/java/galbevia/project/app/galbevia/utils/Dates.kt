package galbevia.project.app.galbevia.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** The calendar's year; with a value, sets it and returns the calendar, so the setters chain. */
fun Calendar.year(): Int = get(Calendar.YEAR)

fun Calendar.year(value: Int): Calendar = apply { set(Calendar.YEAR, value) }

/** The calendar's month, 0-based as the date picker gives it. */
fun Calendar.month(): Int = get(Calendar.MONTH)

fun Calendar.month(value: Int): Calendar = apply { set(Calendar.MONTH, value) }

fun Calendar.day(): Int = get(Calendar.DAY_OF_MONTH)

fun Calendar.day(value: Int): Calendar = apply { set(Calendar.DAY_OF_MONTH, value) }

/** The date as the forms show and store it, e.g. "17-08-1945". */
fun Date.toSimpleDate(): String = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(this)
