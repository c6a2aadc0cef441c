/*
 * Looks up backup database files in the user's Drive space on the calling thread and passes the
 * response to a Play Services task. run escapes fileName so it can sit inside a quoted query
 * literal. It then asks Drive for files whose name equals it or one of a fixed list of names,
 * requests only a few metadata fields, orders matches newest first and blocks until the request
 * returns. After the request, or after an IOException, the task source is completed with the
 * FileList or with null, so a listener sees a successful task either way and must check for null.
 */
package app.cashbook.ui;


import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.FileList;

import java.io.IOException;

public final class DriveFileLister implements Runnable {
  public final DriveHolder driveHolder;
  public final String fileName;
  /**
   * Completed once at the end of run; TaskCompletionSource.setResult throws if the task is already
   * complete, so one instance must not be run twice.
   */
  public final TaskCompletionSource taskSource;

  /**
   * Only stores its arguments; no Drive request is made until run is called.
   */
  public DriveFileLister(DriveHolder driveHolder, String fileName,  TaskCompletionSource taskSource) {
    this.driveHolder = driveHolder;
    this.fileName = fileName;
    this.taskSource = taskSource;
  }

  @Override
  public final void run() {
    // quotes and backslashes must be escaped inside a Drive query string literal
    String escapedName = fileName == null ? null : fileName.replace("\\", "\\\\").replace("'", "\\'");
    // Backslashes are doubled before quotes are escaped. In the other order the backslash added
    // before each quote would be doubled too, turning \' into \\' and ending the literal early.
    // For example Bob's.db becomes Bob\'s.db, and a null fileName is concatenated as the text
    // null. result stays null if the request throws.
    FileList result = null;
    // Only the fields named in setFields are filled in on each returned file, so other File
    // getters on the results return null.
    try {
      // looks for the backup under the given name or any of the localized default database names
      result = ((Drive) driveHolder.b).files().list()
          .setQ(" name='" + escapedName + "' or name ='cashbook.db' "
              + "or name ='\u062f\u0641\u062a\u0631 \u0627\u0644\u0646\u0642\u062f\u064a\u0629.db' or name ='\u09a8\u0997\u09a6 \u09ac\u0987.db' or name ='\u73b0\u91d1\u7c3f.db' or name ='kasboek.db' "
              + "or name ='livre de caisse.db' or name ='kassenbuch.db' or name ='\u0a95\u0ac7\u0ab6\u0aac\u0ac1\u0a95.db' or name ='\u0915\u0948\u0936 \u092c\u0941\u0915.db' or name ='Bukukas.db' "
              + "or name ='libro di cassa.db' or name ='\u73fe\u91d1\u51fa\u7d0d\u7c3f.db' or name ='\ud604\uae08 \ucc45.db' or name ='Livro Caixa.db' "
              + "or name ='\u041a\u0430\u0441\u0441\u043e\u0432\u0430\u044f \u043a\u043d\u0438\u0433\u0430.db' or name ='libro de pago.db' or name ='s\u1ed5 ti\u1ec1n m\u1eb7t.db' or name ='kasadefteri.db' or name ='\u06a9\u062a\u0627\u0628 \u0646\u0642\u062f\u06cc.db' "
              + "or name ='cartea numerar.db' or name ='kassa kitobi.db' or name ='\u0995\u09c7\u099b\u09ac\u09c1\u0995.db' or name ='\u03b2\u03b9\u03b2\u03bb\u03af\u03bf \u03bc\u03b5\u03c4\u03c1\u03b7\u03c4\u03ce\u03bd.db' or name ='\u0c95\u0ccd\u0caf\u0cbe\u0cb6\u0ccd \u0cac\u0cc1\u0c95\u0ccd.db' "
              + "or name ='\u0d15\u0d4d\u0d2f\u0d3e\u0d37\u0d4d\u0d2c\u0d41\u0d15\u0d4d\u0d15\u0d4d.db' or name ='\u0915\u0945\u0936\u092c\u0941\u0915.db' or name ='\u0c95\u0b15\u0b4d\u0b5f\u0b3e\u0b36\u0b2c\u0b41\u0b15\u0b4d.db' or name ='\u0a15\u0a48\u0a36\u0a2c\u0a41\u0a71\u0a15.db' or name ='\u0bb0\u0bca\u0b95\u0bcd\u0b95 \u0baa\u0bc1\u0ba4\u0bcd\u0ba4\u0b95\u0bae\u0bcd.db' "
              + "or name ='\u0c15\u0c4d\u0c2f\u0c3e\u0c37\u0c4d \u0c2c\u0c41\u0c15\u0c4d.db' or name ='\u65e5\u5e38\u8bb0\u8d26.db' or name ='carnet de d\u00e9penses.db' or name ='meine ausgaben.db' or name ='a\u03c0\u03bb\u03cc t\u03b1\u03bc\u03b5\u03af\u03bf.db' "
              + "or name ='registro spese.db' or name ='\u5bb6\u8a08\u7c3f.db' or name ='\uac00\uacc4\ubd80.db' or name ='moje wydatki.db' "
              + "or name ='jurnal de cheltuieli.db' or name ='m\u043e\u0438 \u0440\u0430\u0441\u0445\u043e\u0434\u044b.db' or name ='gastos diarios.db' "
              + "or name ='\u0e1a\u0e31\u0e19\u0e17\u0e36\u0e01\u0e23\u0e32\u0e22\u0e08\u0e48\u0e32\u0e22 \u0e23\u0e32\u0e22\u0e27\u0e31\u0e19.db' or name ='hesapdefterim.db' or name ='xarajatlar daftari.db' "
              + "or name ='s\u1ed5 chi ti\u00eau.db' or name ='\u06a9\u06cc\u0634 \u0628\u0648\u06a9.db'  or name ='\u0e2b\u0e19\u0e31\u0e07\u0e2a\u0e37\u0e2d\u0e40\u0e25\u0e48\u0e21\u0e40\u0e07\u0e34\u0e19\u0e2a\u0e14.db' "
              + "or name ='\u1004\u103d\u1031\u101e\u102c\u1038\u1005\u102c\u1021\u102f\u1015\u103a.db' or name ='ksi\u0119gakasowa.db' and mimeType ='application/x-sqlite3'")
          .setSpaces("drive")
          .setFields("files(id, name,size,createdTime,modifiedTime,starred)")
            .setOrderBy("modifiedTime desc")
          .execute();
    } catch (IOException e) {
      // The failure is only printed; result keeps its null value and the task below still
      // completes as a success.
      e.printStackTrace();
    }
    taskSource.setResult(result);
  }
}
