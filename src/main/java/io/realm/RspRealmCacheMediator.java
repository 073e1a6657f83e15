/*
 * Routes per-class Realm operations for ten model types to the matching proxy class. Each method
 * compares the given Class, or the model class behind a managed proxy, against every model class
 * in turn. Eight of the types are embedded. Only RspLeaderboardRealmModel and RspTestRealmModel
 * stand alone, so only those two are accepted by insert, insertOrUpdate and the JSON imports, and
 * only they report a primary key. The class keeps no instance state: the model set is static and
 * unmodifiable, and newInstance borrows BaseRealm's object context and clears it again. A class
 * outside the ten ends in getMissingProxyClassException.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel;
import tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel;

/**
 * Each dispatch method below holds its own chain of comparisons against the same ten classes.
 * Adding or removing a model means changing MODEL_CLASSES, the schema map, and every chain,
 * including the name strings in getSimpleClassNameImpl and getClazzImpl. Any method whose chain is
 * not updated sends the new class to getMissingProxyClassException. isEmbedded and
 * hasPrimaryKeyImpl must also stay consistent with the new class's kind.
 */
@RealmModule
class RspRealmCacheMediator extends RealmProxyMediator {

    /**
     * Holds the full list of model classes this mediator accepts. It is filled once in the static
     * block below and then shared by every call to getModelClasses.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // An initial capacity of 10 rounds up to a table of 16 with a resize threshold of 12 under
        // the default 0.75 load factor. The ten classes added below therefore fit without any
        // rehash.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(10);
        modelClasses.add(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class);
        modelClasses.add(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class);
        modelClasses.add(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class);
        modelClasses.add(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class);
        modelClasses.add(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class);
        modelClasses.add(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class);
        modelClasses.add(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class);
        modelClasses.add(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class);
        modelClasses.add(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class);
        modelClasses.add(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class);
        // Wrapping the set makes it read-only. Callers of getModelClasses can read the set but
        // cannot add or remove model classes, and an attempt to change it throws
        // UnsupportedOperationException.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    /**
     * Nothing to initialise: every lookup below uses static tables or compares classes directly,
     * so one instance behaves the same as any other.
     */
    public RspRealmCacheMediator() {
    }

    /**
     * Builds a new map on each call, pairing every model class with the schema description its
     * proxy reports. The keys match MODEL_CLASSES exactly, all ten classes with none left out, so
     * a class present in one but absent from the other would leave the expected schema and the
     * accepted model set out of step.
     */
    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A capacity hint of 10 becomes a table of 16 with a threshold of 12, so the ten puts
        // below never trigger a resize.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(10);
        infoMap.put(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class, io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestInnerModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class, io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTotalEntriesRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class, io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLevelRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class, io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspAvatarRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class, io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspPrizeRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class, io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspColumnNamesRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class, io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspProfileRealmRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class, io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class, io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class, io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderRealmRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    /**
     * Returns the column metadata for one model class by handing the schema info to that class's
     * proxy. The chain is checked top to bottom and returns at the first match, so each class
     * reaches exactly one proxy. A class outside the ten gets past checkClass only to reach the
     * exception at the end.
     */
    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz, OsSchemaInfo schemaInfo) {
        // The argument is validated before any comparison, so an invalid class never reaches
        // clazz.equals.
        checkClass(clazz);
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestInnerModelRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTotalEntriesRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLevelRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspAvatarRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspPrizeRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspColumnNamesRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspProfileRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy.createColumnInfo(schemaInfo);
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderRealmRealmProxy.createColumnInfo(schemaInfo);
        }
        // Reached only when none of the ten comparisons matched, for example for a model class
        // that belongs to another module.
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Maps a model class to its short internal name, which is the exact inverse of getClazzImpl.
     * For example, RspLevelRealm.class yields "RspLevelRealm", and feeding that string back to
     * getClazzImpl yields RspLevelRealm.class again. Renaming either side alone breaks the round
     * trip.
     */
    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
            return "RspTestInnerModel";
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
            return "RspTotalEntriesRealm";
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
            return "RspLevelRealm";
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
            return "RspAvatarRealm";
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
            return "RspPrizeRealm";
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
            return "RspColumnNamesRealm";
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
            return "RspProfileRealm";
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
            return "RspLeaderboardRealmModel";
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
            return "RspTestRealmModel";
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
            return "RspLeaderRealm";
        }
        throw getMissingProxyClassException(clazz);
    }

    /**
     * Builds an empty proxy object for the requested class. The proxy is constructed only after
     * the shared object context has been loaded with the realm, row, column info, default-value
     * flag and excluded field list. Every branch constructs a new proxy with no arguments, so
     * anything the proxy needs from this call travels through that context rather than through its
     * constructor.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // Fetches the context object once and keeps it in a local variable, so that the finally
        // block clears the same instance that was filled here.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The cast of baseRealm to BaseRealm happens here, inside the try. A wrong type throws
            // ClassCastException, and the finally block still runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // The class is checked after the context has been set but inside the try. A failing
            // check therefore still leads to clear() and leaves no loaded context behind.
            checkClass(clazz);
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
                // clazz.cast checks at run time that the new proxy really is an instance of the
                // requested type before it is returned as E.
                return clazz.cast(new io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestInnerModelRealmProxy());
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
                return clazz.cast(new io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTotalEntriesRealmRealmProxy());
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
                return clazz.cast(new io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLevelRealmRealmProxy());
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
                return clazz.cast(new io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspAvatarRealmRealmProxy());
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
                return clazz.cast(new io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspPrizeRealmRealmProxy());
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
                return clazz.cast(new io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspColumnNamesRealmRealmProxy());
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
                return clazz.cast(new io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspProfileRealmRealmProxy());
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
                return clazz.cast(new io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy());
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
                return clazz.cast(new io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy());
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
                return clazz.cast(new io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderRealmRealmProxy());
            }
            // An unknown class reaches this throw with the context already filled; the finally
            // block below empties it before the exception leaves the method.
            throw getMissingProxyClassException(clazz);
        } finally {
            // Runs on every exit, whether by return or by exception. The realm, row and column
            // info set above therefore never outlive this one construction.
            objectContext.clear();
        }
    }

    /**
     * Returns the same shared read-only set on every call; no copy is made.
     */
    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    /**
     * Copies an object into the realm, or updates the stored copy when update is set. The work is
     * handed to the proxy of the object's class, together with the column info the realm's schema
     * holds for that class. Unlike the insert methods, this chain has no embedded-class guard, so
     * embedded types are routed here as well. The update flag, the cache of already-copied objects
     * and the import flags are all passed through unchanged.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed object is an instance of a proxy subclass, so its superclass is the model
        // class. An unmanaged object is already of the model class. For example, a managed
        // RspLevelRealm resolves through its proxy's superclass to RspLevelRealm.class, and a
        // plain new RspLevelRealm() resolves to its own class directly.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
            // The ColumnInfo returned by the schema is cast to the proxy's own column-info
            // subclass, and obj is cast to the model type. Both casts hold because the branch was
            // chosen by the class itself.
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestInnerModelRealmProxy.copyOrUpdate(realm, (io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestInnerModelRealmProxy.RspTestInnerModelColumnInfo) realm.getSchema().getColumnInfo(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class), (tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel) obj, update, cache, flags));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTotalEntriesRealmRealmProxy.copyOrUpdate(realm, (io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTotalEntriesRealmRealmProxy.RspTotalEntriesRealmColumnInfo) realm.getSchema().getColumnInfo(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class), (tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm) obj, update, cache, flags));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLevelRealmRealmProxy.copyOrUpdate(realm, (io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLevelRealmRealmProxy.RspLevelRealmColumnInfo) realm.getSchema().getColumnInfo(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class), (tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm) obj, update, cache, flags));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspAvatarRealmRealmProxy.copyOrUpdate(realm, (io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspAvatarRealmRealmProxy.RspAvatarRealmColumnInfo) realm.getSchema().getColumnInfo(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class), (tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm) obj, update, cache, flags));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspPrizeRealmRealmProxy.copyOrUpdate(realm, (io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspPrizeRealmRealmProxy.RspPrizeRealmColumnInfo) realm.getSchema().getColumnInfo(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class), (tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm) obj, update, cache, flags));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspColumnNamesRealmRealmProxy.copyOrUpdate(realm, (io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspColumnNamesRealmRealmProxy.RspColumnNamesRealmColumnInfo) realm.getSchema().getColumnInfo(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class), (tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm) obj, update, cache, flags));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspProfileRealmRealmProxy.copyOrUpdate(realm, (io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspProfileRealmRealmProxy.RspProfileRealmColumnInfo) realm.getSchema().getColumnInfo(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class), (tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm) obj, update, cache, flags));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy.copyOrUpdate(realm, (io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy.RspLeaderboardRealmModelColumnInfo) realm.getSchema().getColumnInfo(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class), (tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel) obj, update, cache, flags));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy.copyOrUpdate(realm, (io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy.RspTestRealmModelColumnInfo) realm.getSchema().getColumnInfo(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class), (tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel) obj, update, cache, flags));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderRealmRealmProxy.copyOrUpdate(realm, (io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderRealmRealmProxy.RspLeaderRealmColumnInfo) realm.getSchema().getColumnInfo(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class), (tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm) obj, update, cache, flags));
        } else {
            // Reached for an object whose resolved class is none of the ten. This includes a
            // subclass of a model class that is not itself a proxy, because the chain compares
            // classes with equals.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts one object and returns the long its proxy's insert produces. The eight embedded
     * types are rejected up front because they cannot be stored without a parent. Only
     * RspLeaderboardRealmModel and RspTestRealmModel reach a proxy insert, and the caller's cache
     * map is passed through so that objects already written can be recognised.
     */
    @Override
    public long insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // The same class resolution as in copyOrUpdate: the superclass for a managed proxy, the
        // object's own class otherwise.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        // These seven standalone ifs each end in a throw, so any of the seven embedded classes
        // they cover stops here before the if/else chain below is reached.
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        // Only the two stand-alone classes are written. Their results are returned directly, so
        // the caller gets the proxy's value unchanged.
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy.insert(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel) object, cache);
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy.insert(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel) object, cache);
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
            // RspLeaderRealm is embedded too, but it sits after the two stand-alone types in the
            // declared order, so it is rejected in this chain rather than in the guards above.
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        } else {
            // Any class not among the ten ends here.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Inserts a whole collection whose element type is decided by the first element alone. That
     * element is inserted on its own. If more elements follow, the partly consumed iterator goes
     * to the same proxy's bulk insert. An empty collection does nothing and throws nothing.
     */
    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache map is shared by the single insert and the bulk insert below, sized to the
        // collection so it should not need to grow. Objects recorded while inserting the first
        // element remain visible while the rest are inserted.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // With no elements the method returns at once; no class check or insert is made.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            // Only this first element's class is examined. Every later element goes to the same
            // proxy's bulk method, so the collection is expected to hold instances of one
            // stand-alone model class.
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            // The first element is written here through the single-object insert, and its returned
            // long is discarded.
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
                io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy.insert(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel) object, cache);
            } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
                io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy.insert(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel) object, cache);
            } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Entered only when a second element exists. The iterator is already past the first
            // element, so the bulk call below starts at element two and inserts each object
            // exactly once.
            if (iterator.hasNext()) {
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
                    // The proxy receives the live iterator rather than a list and consumes the
                    // remaining elements from it, using the cache filled by the first insert.
                    io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
                    io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Same routing as the single insert, but each stand-alone object is passed to the proxy's
     * insertOrUpdate, and that call's long result is returned. Embedded classes are refused with
     * the same message, and unknown classes reach the missing-proxy exception.
     */
    @Override
    public long insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // The class comes from the proxy's superclass for managed objects and from the object's
        // own class otherwise, so managed and unmanaged instances of one model route alike.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        }
        // RspLeaderboardRealmModel and RspTestRealmModel are also the only classes
        // hasPrimaryKeyImpl reports as keyed, so an update can match them to rows that already
        // exist.
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy.insertOrUpdate(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel) obj, cache);
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
            return io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy.insertOrUpdate(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel) obj, cache);
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
            throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * The insert-or-update form of the collection insert. The first element fixes the class, it is
     * written singly, and any remaining elements are handed to the proxy's bulk insertOrUpdate
     * through the same iterator and cache. An empty collection returns without doing anything.
     */
    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // A single cache sized to the collection serves both the single call and the bulk call, so
        // the two share what has already been written.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            }
            if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
                io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy.insertOrUpdate(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel) object, cache);
            } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
                io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy.insertOrUpdate(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel) object, cache);
            } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
                throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // Only when more than one element exists. The iterator has advanced past the first
            // element, so it is not written twice.
            if (iterator.hasNext()) {
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                }
                if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
                    // The remaining elements are pulled from the iterator by the proxy itself and
                    // are assumed to share the first element's class.
                    io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
                    io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
                    throw new IllegalArgumentException("Embedded objects cannot be copied into Realm by themselves. They need to be attached to a parent object");
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }
        }
    }

    /**
     * Creates or updates an object from a JSONObject. Only the two stand-alone classes are
     * imported; the eight embedded classes throw IllegalArgumentException because they cannot
     * exist without a parent. A JSONException raised while the proxy reads the object propagates
     * to the caller.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // checkClass runs before the chain, so the embedded-class messages below are produced only
        // for a class that has passed validation.
        checkClass(clazz);
        // Here the embedded classes sit in a single if/else chain, in the same order as
        // MODEL_CLASSES, rather than in the separate guard ifs used by insert.
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
            // The update flag is passed to the proxy unchanged, and clazz.cast checks the returned
            // object against the requested type.
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Creates a new object by reading from an Android JsonReader stream. There is no update flag,
     * so this path only creates. Embedded classes are refused as in the JSONObject variant, and an
     * IOException from the reader propagates.
     */
    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
            // The proxy reads from the caller's reader, so the reader's position after this call
            // depends on how much the proxy consumed.
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
            throw new IllegalArgumentException("Importing embedded classes from JSON without a parent is not allowed");
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Makes an unmanaged copy of a managed object, following references no deeper than maxDepth.
     * All ten classes, embedded ones included, are supported, and the cache map is passed through
     * so that objects already copied are reused rather than copied again.
     */
    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The superclass is taken without first checking for RealmObjectProxy, so realmObject is
        // expected to be a managed proxy. Its superclass is then the model class; for example, a
        // managed RspPrizeRealm resolves to RspPrizeRealm.class.
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
            // Every branch passes 0 as the starting depth alongside maxDepth, so the copy always
            // begins at the top level of the object graph.
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestInnerModelRealmProxy.createDetachedCopy((tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTotalEntriesRealmRealmProxy.createDetachedCopy((tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLevelRealmRealmProxy.createDetachedCopy((tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspAvatarRealmRealmProxy.createDetachedCopy((tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspPrizeRealmRealmProxy.createDetachedCopy((tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspColumnNamesRealmRealmProxy.createDetachedCopy((tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspProfileRealmRealmProxy.createDetachedCopy((tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderboardRealmModelRealmProxy.createDetachedCopy((tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestRealmModelRealmProxy.createDetachedCopy((tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
            return clazz.cast(io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderRealmRealmProxy.createDetachedCopy((tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm) realmObject, 0, maxDepth, cache));
        } else {
            // Reached when the superclass is none of the ten model classes.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Copies field values from an unmanaged object into an existing managed embedded object of the
     * same class, through that class's proxy. The eight embedded types are handled. The two
     * stand-alone types are refused with getNotEmbeddedClassException, and any other class reaches
     * the missing-proxy exception.
     */
    @Override
    public <E extends RealmModel> void updateEmbeddedObject(Realm realm, E unmanagedObject, E managedObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The class is read from managedObject, not unmanagedObject. managedObject must be a proxy
        // instance, so its superclass names the model class.
        Class<?> clazz = managedObject.getClass().getSuperclass();

        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
            io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTestInnerModelRealmProxy.updateEmbeddedObject(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel) unmanagedObject, (tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel) managedObject, cache, flags);
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
            io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspTotalEntriesRealmRealmProxy.updateEmbeddedObject(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm) unmanagedObject, (tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm) managedObject, cache, flags);
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
            io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLevelRealmRealmProxy.updateEmbeddedObject(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm) unmanagedObject, (tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm) managedObject, cache, flags);
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
            io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspAvatarRealmRealmProxy.updateEmbeddedObject(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm) unmanagedObject, (tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm) managedObject, cache, flags);
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
            io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspPrizeRealmRealmProxy.updateEmbeddedObject(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm) unmanagedObject, (tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm) managedObject, cache, flags);
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
            io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspColumnNamesRealmRealmProxy.updateEmbeddedObject(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm) unmanagedObject, (tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm) managedObject, cache, flags);
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
            io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspProfileRealmRealmProxy.updateEmbeddedObject(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm) unmanagedObject, (tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm) managedObject, cache, flags);
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
            // Stand-alone types cannot be updated in place through this method, so the branch
            // throws with the fully qualified class name.
            throw getNotEmbeddedClassException("tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
            throw getNotEmbeddedClassException("tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel");
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
            // RspLeaderRealm is embedded, so unlike the two stand-alone branches just above it is
            // updated rather than refused.
            io.realm.tech_lanbelix_rushsport_rsp_core_cache_model_RspLeaderRealmRealmProxy.updateEmbeddedObject(realm, (tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm) unmanagedObject, (tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm) managedObject, cache, flags);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Reports whether a class is embedded. It returns true for eight classes and false only for
     * RspLeaderboardRealmModel and RspTestRealmModel. The comparison uses equals, so a proxy class
     * or other subclass of a model does not match and falls through to the exception, whereas
     * hasPrimaryKeyImpl accepts subclasses.
     */
    @Override
    public <E extends RealmModel> boolean isEmbedded(Class<E> clazz) {
        if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class)) {
            return true;
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class)) {
            return true;
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class)) {
            return true;
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class)) {
            return true;
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class)) {
            return true;
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class)) {
            return true;
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class)) {
            return true;
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class)) {
            return false;
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class)) {
            return false;
        } else if (clazz.equals(tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class)) {
            // RspLeaderRealm comes last in the chain but is embedded like the first seven.
            return true;
        } else {
            // Unlike hasPrimaryKeyImpl, which answers false, this method throws for a class it
            // does not know.
            throw getMissingProxyClassException(clazz);
        }
    }

    /**
     * Returns true unconditionally, with no per-class branching and no dependence on state.
     */
    @Override
    public boolean transformerApplied() {
        return true;
    }

    /**
     * Resolves a short internal name back to its model class. The comparison is exact and
     * case-sensitive: "RspLevelRealm" returns RspLevelRealm.class, while "rsplevelrealm" or a
     * fully qualified name matches nothing and ends in the missing-proxy exception.
     */
    @Override
    public Class<? extends RealmModel> getClazzImpl(String className) {
        // The name is validated before any comparison, so an invalid name never reaches
        // String.equals.
        checkClassName(className);
        if (className.equals("RspTestInnerModel")) {
            return tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel.class;
        }
        if (className.equals("RspTotalEntriesRealm")) {
            return tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm.class;
        }
        if (className.equals("RspLevelRealm")) {
            return tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm.class;
        }
        if (className.equals("RspAvatarRealm")) {
            return tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm.class;
        }
        if (className.equals("RspPrizeRealm")) {
            return tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm.class;
        }
        if (className.equals("RspColumnNamesRealm")) {
            return tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm.class;
        }
        if (className.equals("RspProfileRealm")) {
            return tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm.class;
        }
        if (className.equals("RspLeaderboardRealmModel")) {
            return tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel.class;
        }
        if (className.equals("RspTestRealmModel")) {
            return tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel.class;
        }
        if (className.equals("RspLeaderRealm")) {
            return tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm.class;
        }
        // The overload that takes the name string is used here, since no Class is available to
        // report.
        throw getMissingProxyClassException(className);
    }

    /**
     * True only for RspLeaderboardRealmModel, RspTestRealmModel and any subclass of either,
     * proxies included. Every other class gets false, including all eight embedded types and any
     * class unknown to this mediator; it never throws.
     */
    @Override
    public boolean hasPrimaryKeyImpl(Class<? extends RealmModel> clazz) {
        // isAssignableFrom accepts the class itself and its subclasses. For example, the proxy
        // subclass of RspTestRealmModel returns true, while RspLeaderRealm.class returns false.
        return RspLeaderboardRealmModel.class.isAssignableFrom(clazz) ||
                RspTestRealmModel.class.isAssignableFrom(clazz);
    }
}
