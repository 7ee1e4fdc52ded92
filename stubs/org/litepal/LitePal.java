// Stand-in for LitePal (org.litepal.LitePal), which is not served here: a small replacement on
// Android's SQLite with only the members the app calls. The models are listed in
// assets/litepal.xml (dbname, version, mapping classes); each gets a table from its fields.
package org.litepal;

import android.content.Context;
import android.util.Xml;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Tables;
import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class LitePal {

    /**
     * Reads assets/litepal.xml and opens its database, creating the missing tables of the listed
     * models. Calling it again (e.g. for a new Application) reopens the database for that context.
     */
    public static void initialize(Context context) {
        String dbName = null;
        int version = 1;
        List<Class<?>> models = new ArrayList<>();
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                // Unlike LitePal, the cases and storage tags are ignored: names keep their case
                // and the file stays in internal storage.
                switch (parser.getName()) {
                    case "dbname":
                        dbName = parser.getAttributeValue(null, "value");
                        break;
                    case "version":
                        version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                        break;
                    case "mapping":
                        models.add(Class.forName(parser.getAttributeValue(null, "class")));
                        break;
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("assets/litepal.xml can't be read", e);
        }
        if (dbName == null) {
            throw new IllegalStateException("assets/litepal.xml has no dbname");
        }
        Tables.open(context, dbName.endsWith(".db") ? dbName : dbName + ".db", version, models);
    }

    /**
     * Starts a query. conditions[0] is the where-clause with ? placeholders, the rest are the
     * values bound to them.
     */
    public static FluentQuery where(String... conditions) {
        return new FluentQuery(conditions);
    }

    /**
     * Saves every model (in one transaction); returns whether every one was written.
     */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        return Tables.saveAll(models);
    }

    /**
     * Deletes the rows of modelClass's table matching conditions (where-clause, then its values;
     * none deletes all). Returns the number of rows deleted.
     */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Tables.delete(modelClass, FluentQuery.clause(conditions), FluentQuery.args(conditions));
    }
}
