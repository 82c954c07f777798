// Replacement for the persistence tier (net.sourceforge.landeria.persistenceTier); no registry serves it. Written from its callers.
package net.sourceforge.landeria.persistenceTier;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/** Reads one column of the current row; SQL NULL gives null. */
public class ResultSetReader {
	public static String getFromLONGVARCHAR(ResultSet rs, String column) throws SQLException {
		return rs.getString(column);
	}

	public static Integer getFromINTEGER(ResultSet rs, String column) throws SQLException {
		int value = rs.getInt(column);
		return rs.wasNull() ? null : value;
	}

	public static Double getFromDOUBLE(ResultSet rs, String column) throws SQLException {
		double value = rs.getDouble(column);
		return rs.wasNull() ? null : value;
	}

	/** A plain Date, so it compares equal to the Date that was stored. */
	public static Date getFromTIMESTAMP(ResultSet rs, String column) throws SQLException {
		Timestamp value = rs.getTimestamp(column);
		return value == null ? null : new Date(value.getTime());
	}
}
