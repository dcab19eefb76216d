package SylaNex;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * A calendar day that can be moved by days and written in a pattern.
 */
public class CalendarDate {
	private LocalDate date;

	private CalendarDate(LocalDate date) {
		this.date = date;
	}

	public static CalendarDate now() {
		return new CalendarDate(LocalDate.now());
	}

	public void addDays(int days) {
		date = date.plusDays(days);
	}

	public String format(String pattern) {
		return date.format(DateTimeFormatter.ofPattern(pattern));
	}
}
