package unnamed;

import android.content.Context;

import com.peldario.weathersdk.models.DaoMaster;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Opens and closes the places-and-weather database. Every instance (the shared one from
 * getInstance() and those made with new) works on one open database per process; it is closed
 * when the last instance that opened it is released.
 */
public class GeoAddressManager {
    private static GeoAddressManager instance;

    private static DaoMaster.DevOpenHelper openHelper;
    private static Database database;
    private static AddressRepository repository;
    private static Context openContext;
    private static int openCount;
    /** Raised on each reopen, so a release from before it does not close the new database. */
    private static int generation;

    private int openedGeneration = -1;

    public static synchronized GeoAddressManager getInstance() {
        if (instance == null) {
            instance = new GeoAddressManager();
        }
        return instance;
    }

    public static String getDefaultConfig(Context context) {
        return "com.meteo.weather.forecast.radar.v2";
    }

    public void init(Context context, String name) {
        synchronized (GeoAddressManager.class) {
            if (openedGeneration == generation) {
                return;
            }
            Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // A new application object (a new process run) opens the database afresh.
            if (openHelper != null && openContext != appContext) {
                closeDatabase();
            }
            if (openHelper == null) {
                openHelper = new DaoMaster.DevOpenHelper(appContext, name);
                database = openHelper.getWritableDb();
                repository = new AddressRepository(new DaoMaster(database).newSession(IdentityScopeType.None));
                openContext = appContext;
                openCount = 0;
            }
            openCount++;
            openedGeneration = generation;
        }
    }

    public void release(Context context) {
        synchronized (GeoAddressManager.class) {
            if (openedGeneration != generation) {
                return;
            }
            openedGeneration = -1;
            if (--openCount <= 0) {
                closeDatabase();
            }
        }
    }

    private static void closeDatabase() {
        if (openHelper != null) {
            openHelper.close();
        }
        openHelper = null;
        database = null;
        repository = null;
        openContext = null;
        openCount = 0;
        generation++;
    }

    public boolean isDatabaseLocked() {
        synchronized (GeoAddressManager.class) {
            return database != null && database.isDbLockedByCurrentThread();
        }
    }

    /** The store; null while this instance (or, for the shared one, every instance) has it closed. */
    public AddressRepository getDataHelper() {
        synchronized (GeoAddressManager.class) {
            return openedGeneration == generation || this == instance ? repository : null;
        }
    }
}
