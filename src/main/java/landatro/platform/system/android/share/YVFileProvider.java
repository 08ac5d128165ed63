/*
 * Wraps FileProvider queries so that any non-null result carries _data and mime_type columns.
 * query copies every row of the base cursor into a MatrixCursor and appends whichever of those
 * columns missingColumns reports as absent. It fills mime_type from the URI's file extension and
 * leaves _data null.
 */
package landatro.platform.system.android.share;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import androidx.core.content.FileProvider;

public class YVFileProvider extends FileProvider  {

    public static final String[] extraColumns = { "_data", "mime_type" };

    /**
     * Returns the entries of extraColumns that are absent from columns, in extraColumns order; for
     * example [_display_name, _size] yields [_data, mime_type].
     */
    public final List<String> missingColumns(String[] columns) {
        Set<String> columnsSet = new HashSet<>();
        Collections.addAll(columnsSet, columns);

        List<String> missingColumns = new ArrayList<>();
        for (String column : extraColumns) {
            if (!columnsSet.contains(column)) {
                missingColumns.add(column);
            }
        }

        return missingColumns;
    }

    // Adds the _data and mime_type columns when the base provider leaves them out.
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
        if (cursor == null) {
            return null;
        }

        MatrixCursor extras = null;
        try {
            String[] originalColumns = cursor.getColumnNames();

            // Stays -1 when mime_type already exists, so no column matches it in the row loop and
            // the existing values are copied instead.
            int mimeTypeColumn = -1;
            String[] extendedColumns = originalColumns;
            List<String> missingColumns = missingColumns(originalColumns);
            if (missingColumns.size() > 0) {
                // With two original columns and two missing ones the array grows to four, with
                // _data at index 2 and mime_type at 3.
                extendedColumns = Arrays.copyOf(originalColumns, originalColumns.length + missingColumns.size());

                int i = originalColumns.length;
                for (String missingColumn : missingColumns) {
                    extendedColumns[i] = missingColumn;
                    if ("mime_type".equals(extendedColumns[i])) {
                        mimeTypeColumn = i;
                    }
                    i++;
                }
            }

            extras = new MatrixCursor(extendedColumns, cursor.getCount());

            // Rewinds before the loop so that moveToNext starts from the first row wherever the
            // base cursor was left.
            cursor.moveToPosition(-1);

            int originalColumnsCount = originalColumns.length;
            while (cursor.moveToNext()) {
                MatrixCursor.RowBuilder row = extras.newRow();

                for (int col = 0; col < extendedColumns.length; col++) {
                    if (col < originalColumnsCount) {
                        // Original values are copied as strings, whatever their stored type.
                        row.add(cursor.getString(col));
                    } else if (col == mimeTypeColumn) {
                        // For a path ending in report.pdf the extension is pdf; a path with no
                        // dot, or an extension MimeTypeMap does not know, gets
                        // application/octet-stream.
                        int dot = uri.getPath().lastIndexOf('.');
                        if (dot >= 0) {
                            String extension = uri.getPath().substring(dot + 1);
                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                            if (mimeType != null) {
                                row.add(mimeType);
                            } else {
                                row.add("application/octet-stream");
                            }
                        } else {
                            row.add("application/octet-stream");
                        }
                    } else {
                        row.add(null);
                    }
                }
            }
        } finally {
            // The base cursor is closed even if copying fails; only the MatrixCursor copy reaches
            // the caller.
            cursor.close();
        }

        return extras;
    }
}
