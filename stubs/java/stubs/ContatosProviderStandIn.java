package stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

/**
 * A stand-in for the phone's contacts provider (authority com.android.contacts), which Robolectric
 * does not have; used by Util.getContatosNoAndroid (the contact sync), registered by AppStart and
 * the tests. It serves the phone rows (contact id, display name, number) of a data file, one
 * contact a line as "id;name;number" ("#" starts a comment line): stubs/contatos.txt, or the file
 * named by the system property stubs.contatos.
 */
public class ContatosProviderStandIn extends ContentProvider {

    private static final List<String> COLUNAS = Arrays.asList(Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER);

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        try {
            for (String linha : Files.readAllLines(Paths.get(System.getProperty("stubs.contatos", "stubs/contatos.txt")), StandardCharsets.UTF_8)) {
                if (linha.trim().isEmpty() || linha.startsWith("#")) continue;
                String[] campos = linha.split(";", 3);
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) row[i] = campos[COLUNAS.indexOf(projection[i])];
                cursor.addRow(row);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }
}
