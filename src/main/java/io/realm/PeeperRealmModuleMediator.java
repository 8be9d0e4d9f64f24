/*
 * Routes each request of Realm's proxy mediator to the static helpers of the generated proxy class
 * for one of ten model classes, which are held in an unmodifiable set. Every dispatcher compares a
 * class against the same ten classes in the same order and ends in throw c(clazz) when none match,
 * so a model added to the set also needs a branch in every chain. Methods given a Class pass it to
 * b(clazz) before any branch. Methods given an object derive the class instead, stepping up to the
 * superclass when the object is a RealmObjectProxy.
 */
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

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

/**
 * The class is package-private, so only code in io.realm can name it directly. Each override
 * extends RealmProxyMediator's contract only as far as the ten classes registered below.
 */
@RealmModule
class PeeperRealmModuleMediator extends RealmProxyMediator {

    /**
     * Filled once by the static block at class load and never reassigned. It is the set that a()
     * hands out, so callers see exactly these ten model classes.
     */
    private static final Set<Class<? extends RealmModel>> modelClasses;
    static {
        // Entries go into a mutable HashSet first because the set can only be filled before it is
        // wrapped. HashSet keeps no insertion order, so callers of a() cannot rely on the order of
        // the adds here.
        Set<Class<? extends RealmModel>> set = new HashSet<Class<? extends RealmModel>>();
        set.add(co.alnoto.peeper.model.PeepRealmUser.class);
        set.add(co.alnoto.peeper.model.PeepRealmImage.class);
        set.add(co.alnoto.peeper.model.PeepRealmMemoryMeta.class);
        set.add(co.alnoto.peeper.model.PeepRealmMemoryDaily.class);
        set.add(co.alnoto.peeper.model.PeepRealmMemoryDay.class);
        set.add(co.alnoto.peeper.model.PeepRealmMemoryMonthly.class);
        set.add(co.alnoto.peeper.model.PeepRealmMemorySlot.class);
        set.add(co.alnoto.peeper.model.PeepRealmChat.class);
        set.add(co.alnoto.peeper.model.PeepRealmConfirmedImage.class);
        set.add(co.alnoto.peeper.model.PeepRealmChatRoom.class);
        // The wrapper rejects add and remove, so no caller of a() can change which classes this
        // mediator reports. That keeps the set in step with the branch chains below.
        modelClasses = Collections.unmodifiableSet(set);
    }

    /**
     * Asks the matching proxy's initTable to build the table for clazz in sharedRealm, passes
     * sharedRealm through untouched, and returns the Table it gives back.
     */
    @Override
    public Table createTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm) {
        // b(clazz) runs before any comparison, so it runs even for a class that none of the
        // branches know.
        b(clazz);

        // equals on Class objects is an exact match. A subclass of a model class does not match
        // its parent here and falls through to the final throw. The branch order is the same in
        // every chain of this class.
        if (clazz.equals(co.alnoto.peeper.model.PeepRealmUser.class)) {
            return PeepRealmUserRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmImage.class)) {
            return PeepRealmImageRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMeta.class)) {
            return PeepRealmMemoryMetaRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDaily.class)) {
            return PeepRealmMemoryDailyRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDay.class)) {
            return PeepRealmMemoryDayRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMonthly.class)) {
            return PeepRealmMemoryMonthlyRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemorySlot.class)) {
            return PeepRealmMemorySlotRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChat.class)) {
            return PeepRealmChatRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmConfirmedImage.class)) {
            return PeepRealmConfirmedImageRealmProxy.initTable(sharedRealm);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChatRoom.class)) {
            return PeepRealmChatRoomRealmProxy.initTable(sharedRealm);
        } else {
            // Reached only when clazz is none of the ten classes. The value c(clazz) returns is
            // thrown, so an unknown class never produces a return value.
            throw c(clazz);
        }
    }

    /**
     * Same exact-class dispatch as createTable, but each proxy receives the RealmSchema and its
     * RealmObjectSchema is returned unchanged.
     */
    @Override
    public RealmObjectSchema createRealmObjectSchema(Class<? extends RealmModel> clazz, RealmSchema realmSchema) {
        b(clazz);

        if (clazz.equals(co.alnoto.peeper.model.PeepRealmUser.class)) {
            return PeepRealmUserRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmImage.class)) {
            return PeepRealmImageRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMeta.class)) {
            return PeepRealmMemoryMetaRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDaily.class)) {
            return PeepRealmMemoryDailyRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDay.class)) {
            return PeepRealmMemoryDayRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMonthly.class)) {
            return PeepRealmMemoryMonthlyRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemorySlot.class)) {
            return PeepRealmMemorySlotRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChat.class)) {
            return PeepRealmChatRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmConfirmedImage.class)) {
            return PeepRealmConfirmedImageRealmProxy.createRealmObjectSchema(realmSchema);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChatRoom.class)) {
            return PeepRealmChatRoomRealmProxy.createRealmObjectSchema(realmSchema);
        } else {
            throw c(clazz);
        }
    }

    /**
     * Hands sharedRealm and isUpdate unchanged to the matching proxy's validateTable and returns
     * the ColumnInfo it produces. Apart from b(clazz) and the final throw, this mediator adds no
     * checks of its own.
     */
    @Override
    public ColumnInfo validateTable(Class<? extends RealmModel> clazz, SharedRealm sharedRealm, boolean isUpdate) {
        b(clazz);

        if (clazz.equals(co.alnoto.peeper.model.PeepRealmUser.class)) {
            return PeepRealmUserRealmProxy.validateTable(sharedRealm, isUpdate);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmImage.class)) {
            return PeepRealmImageRealmProxy.validateTable(sharedRealm, isUpdate);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMeta.class)) {
            return PeepRealmMemoryMetaRealmProxy.validateTable(sharedRealm, isUpdate);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDaily.class)) {
            return PeepRealmMemoryDailyRealmProxy.validateTable(sharedRealm, isUpdate);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDay.class)) {
            return PeepRealmMemoryDayRealmProxy.validateTable(sharedRealm, isUpdate);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMonthly.class)) {
            return PeepRealmMemoryMonthlyRealmProxy.validateTable(sharedRealm, isUpdate);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemorySlot.class)) {
            return PeepRealmMemorySlotRealmProxy.validateTable(sharedRealm, isUpdate);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChat.class)) {
            return PeepRealmChatRealmProxy.validateTable(sharedRealm, isUpdate);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmConfirmedImage.class)) {
            return PeepRealmConfirmedImageRealmProxy.validateTable(sharedRealm, isUpdate);
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChatRoom.class)) {
            return PeepRealmChatRoomRealmProxy.validateTable(sharedRealm, isUpdate);
        } else {
            throw c(clazz);
        }
    }

    /**
     * Returns the String from the matching proxy's static no-argument a(). clazz only selects
     * which proxy answers.
     */
    @Override
    public String a(Class<? extends RealmModel> clazz) {
        b(clazz);

        if (clazz.equals(co.alnoto.peeper.model.PeepRealmUser.class)) {
            return PeepRealmUserRealmProxy.a();
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmImage.class)) {
            return PeepRealmImageRealmProxy.a();
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMeta.class)) {
            return PeepRealmMemoryMetaRealmProxy.a();
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDaily.class)) {
            return PeepRealmMemoryDailyRealmProxy.a();
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDay.class)) {
            return PeepRealmMemoryDayRealmProxy.a();
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMonthly.class)) {
            return PeepRealmMemoryMonthlyRealmProxy.a();
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemorySlot.class)) {
            return PeepRealmMemorySlotRealmProxy.a();
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChat.class)) {
            return PeepRealmChatRealmProxy.a();
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmConfirmedImage.class)) {
            return PeepRealmConfirmedImageRealmProxy.a();
        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChatRoom.class)) {
            return PeepRealmChatRoomRealmProxy.a();
        } else {
            throw c(clazz);
        }
    }

    /**
     * baseRealm arrives typed as Object and is cast to BaseRealm while the arguments to set() are
     * evaluated. Any other type fails there with ClassCastException, inside the try, so the
     * finally block still runs.
     */
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The context object is fetched once, before the try, so the finally block calls f() on
        // the same object that set() was given.
        final BaseRealm.RealmObjectContext objectContext = (BaseRealm.RealmObjectContext) BaseRealm.objectContext.get();
        try {
            // The proxies below are built with no-argument constructors, so none of the realm,
            // row, column info, default-value flag or excluded fields are passed to them as
            // parameters. Those values are handed to this context instead, before b(clazz) or any
            // constructor runs.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            // Matching is by exact class, so clazz must be the model class itself. A proxy class
            // such as PeepRealmUserRealmProxy.class fits the generic bound but matches no branch
            // and reaches c(clazz).
            b(clazz);

            // Example: for PeepRealmChat.class the eighth branch builds a PeepRealmChatRealmProxy.
            // clazz.cast then returns it typed as E, and would throw ClassCastException if the
            // instance were not assignable to clazz.
            if (clazz.equals(co.alnoto.peeper.model.PeepRealmUser.class)) {
                return clazz.cast(new PeepRealmUserRealmProxy());
            } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmImage.class)) {
                return clazz.cast(new PeepRealmImageRealmProxy());
            } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMeta.class)) {
                return clazz.cast(new PeepRealmMemoryMetaRealmProxy());
            } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDaily.class)) {
                return clazz.cast(new PeepRealmMemoryDailyRealmProxy());
            } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDay.class)) {
                return clazz.cast(new PeepRealmMemoryDayRealmProxy());
            } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMonthly.class)) {
                return clazz.cast(new PeepRealmMemoryMonthlyRealmProxy());
            } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemorySlot.class)) {
                return clazz.cast(new PeepRealmMemorySlotRealmProxy());
            } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChat.class)) {
                return clazz.cast(new PeepRealmChatRealmProxy());
            } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmConfirmedImage.class)) {
                return clazz.cast(new PeepRealmConfirmedImageRealmProxy());
            } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChatRoom.class)) {
                return clazz.cast(new PeepRealmChatRoomRealmProxy());
            } else {
                throw c(clazz);
            }
        } finally {
            // Runs on every exit from the try: when a branch returns, and when an exception
            // escapes from the cast of baseRealm, set(), b(clazz) or c(clazz).
            objectContext.f();
        }
    }

    /**
     * Returns the shared unmodifiable set itself rather than a copy, so every call gives back the
     * same instance.
     */
    @Override
    public Set<Class<? extends RealmModel>> a() {
        return modelClasses;
    }

    /**
     * Unlike the Class-based methods, this one never calls b(clazz). The class is derived from
     * obj, update and cache go to the proxy unchanged, and the proxy's four-argument a result is
     * returned cast to E.
     */
    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // This cast is correct because obj is either
        // generated by RealmProxy or the original type extending directly from RealmObject
        @SuppressWarnings("unchecked") Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

                        // Example: an unmanaged PeepRealmUser has getClass() equal to
                        // PeepRealmUser.class and takes the first branch directly. An object that
                        // is a RealmObjectProxy whose superclass is PeepRealmUser takes the same
                        // branch through getSuperclass().
                        if (clazz.equals(co.alnoto.peeper.model.PeepRealmUser.class)) {
                    return clazz.cast(PeepRealmUserRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmUser) obj, update, cache));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmImage.class)) {
                    return clazz.cast(PeepRealmImageRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmImage) obj, update, cache));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMeta.class)) {
                    return clazz.cast(PeepRealmMemoryMetaRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmMemoryMeta) obj, update, cache));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDaily.class)) {
                    return clazz.cast(PeepRealmMemoryDailyRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmMemoryDaily) obj, update, cache));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDay.class)) {
                    return clazz.cast(PeepRealmMemoryDayRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmMemoryDay) obj, update, cache));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMonthly.class)) {
                    return clazz.cast(PeepRealmMemoryMonthlyRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmMemoryMonthly) obj, update, cache));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemorySlot.class)) {
                    return clazz.cast(PeepRealmMemorySlotRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmMemorySlot) obj, update, cache));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChat.class)) {
                    return clazz.cast(PeepRealmChatRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmChat) obj, update, cache));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmConfirmedImage.class)) {
                    return clazz.cast(PeepRealmConfirmedImageRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmConfirmedImage) obj, update, cache));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChatRoom.class)) {
                    return clazz.cast(PeepRealmChatRoomRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmChatRoom) obj, update, cache));
                } else {
                    // A subclass of a model class that is not a RealmObjectProxy keeps its own
                    // getClass() result, matches no branch and ends here.
                    throw c(clazz);
                }
    }

    /**
     * Sends one object to the matching proxy's three-argument a(realm, object, cache) and returns
     * nothing. The cache map is passed by reference, so any entries the proxy puts into it stay
     * visible to the caller.
     */
    @Override
    public void a(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        Class clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

                        // Each object cast happens only inside the branch whose equals test
                        // matched, so it is always a cast to the model class just confirmed for
                        // this object.
                        if (clazz.equals(co.alnoto.peeper.model.PeepRealmUser.class)) {
                    PeepRealmUserRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmUser) object, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmImage.class)) {
                    PeepRealmImageRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmImage) object, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMeta.class)) {
                    PeepRealmMemoryMetaRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmMemoryMeta) object, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDaily.class)) {
                    PeepRealmMemoryDailyRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmMemoryDaily) object, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDay.class)) {
                    PeepRealmMemoryDayRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmMemoryDay) object, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMonthly.class)) {
                    PeepRealmMemoryMonthlyRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmMemoryMonthly) object, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemorySlot.class)) {
                    PeepRealmMemorySlotRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmMemorySlot) object, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChat.class)) {
                    PeepRealmChatRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmChat) object, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmConfirmedImage.class)) {
                    PeepRealmConfirmedImageRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmConfirmedImage) object, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChatRoom.class)) {
                    PeepRealmChatRoomRealmProxy.a(realm, (co.alnoto.peeper.model.PeepRealmChatRoom) object, cache);
                } else {
                    throw c(clazz);
                }
    }

    /**
     * Same shape as the previous method, but each branch reaches the proxy's static b(realm, obj,
     * cache) instead of a. The class is derived from obj in the same way.
     */
    @Override
    public void b(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        Class clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

                        if (clazz.equals(co.alnoto.peeper.model.PeepRealmUser.class)) {
                    PeepRealmUserRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmUser) obj, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmImage.class)) {
                    PeepRealmImageRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmImage) obj, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMeta.class)) {
                    PeepRealmMemoryMetaRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmMemoryMeta) obj, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDaily.class)) {
                    PeepRealmMemoryDailyRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmMemoryDaily) obj, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDay.class)) {
                    PeepRealmMemoryDayRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmMemoryDay) obj, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMonthly.class)) {
                    PeepRealmMemoryMonthlyRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmMemoryMonthly) obj, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemorySlot.class)) {
                    PeepRealmMemorySlotRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmMemorySlot) obj, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChat.class)) {
                    PeepRealmChatRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmChat) obj, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmConfirmedImage.class)) {
                    PeepRealmConfirmedImageRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmConfirmedImage) obj, cache);
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChatRoom.class)) {
                    PeepRealmChatRoomRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmChatRoom) obj, cache);
                } else {
                    throw c(clazz);
                }
    }

    /**
     * Handles a whole collection with one shared cache. The first element goes to the proxy's
     * single-object b, and whatever the iterator still holds goes to the proxy's iterator-taking
     * a.
     */
    @Override
    public void a(Realm realm, Collection<? extends RealmModel> objects) {
        // One iterator serves both steps. Because the first element is taken with next() before
        // the second call, the proxy's a never receives that element.
        Iterator<? extends RealmModel> iterator = objects.iterator();
        // The collection size is only an initial capacity for the map. For an empty collection the
        // map is still created but goes unused.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection does nothing beyond creating the iterator and the map. No proxy is
        // chosen and no exception is thrown.
        if (iterator.hasNext()) {
            // The class of the first object selects the proxy used for the rest of the collection
            RealmModel firstObj = iterator.next();
            // Same class rule as the single-object methods: a RealmObjectProxy stands for its
            // superclass, any other object for its own class.
            Class clazz = (firstObj instanceof RealmObjectProxy) ? firstObj.getClass().getSuperclass() : firstObj.getClass();

             // Example: for a list of three PeepRealmImage objects, this chain passes the first to
             // PeepRealmImageRealmProxy.b. The chain below then hands the iterator, now holding
             // two, to PeepRealmImageRealmProxy.a.
             if (clazz.equals(co.alnoto.peeper.model.PeepRealmUser.class)) {
                        PeepRealmUserRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmUser) firstObj, cache);
                    } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmImage.class)) {
                        PeepRealmImageRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmImage) firstObj, cache);
                    } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMeta.class)) {
                        PeepRealmMemoryMetaRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmMemoryMeta) firstObj, cache);
                    } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDaily.class)) {
                        PeepRealmMemoryDailyRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmMemoryDaily) firstObj, cache);
                    } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDay.class)) {
                        PeepRealmMemoryDayRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmMemoryDay) firstObj, cache);
                    } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMonthly.class)) {
                        PeepRealmMemoryMonthlyRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmMemoryMonthly) firstObj, cache);
                    } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemorySlot.class)) {
                        PeepRealmMemorySlotRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmMemorySlot) firstObj, cache);
                    } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChat.class)) {
                        PeepRealmChatRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmChat) firstObj, cache);
                    } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmConfirmedImage.class)) {
                        PeepRealmConfirmedImageRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmConfirmedImage) firstObj, cache);
                    } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChatRoom.class)) {
                        PeepRealmChatRoomRealmProxy.b(realm, (co.alnoto.peeper.model.PeepRealmChatRoom) firstObj, cache);
                    } else {
                        throw c(clazz);
                    }
            // False for a one-element collection, so only the single-object call above runs. The
            // class found from the first element is reused without looking at the remaining
            // elements.
            if (iterator.hasNext()) {
                // The same cache map given to the first call is passed here, so whatever was
                // recorded for the first element is visible while the rest are processed.
                if (clazz.equals(co.alnoto.peeper.model.PeepRealmUser.class)) {
                            PeepRealmUserRealmProxy.a(realm, iterator, cache);
                        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmImage.class)) {
                            PeepRealmImageRealmProxy.a(realm, iterator, cache);
                        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMeta.class)) {
                            PeepRealmMemoryMetaRealmProxy.a(realm, iterator, cache);
                        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDaily.class)) {
                            PeepRealmMemoryDailyRealmProxy.a(realm, iterator, cache);
                        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDay.class)) {
                            PeepRealmMemoryDayRealmProxy.a(realm, iterator, cache);
                        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMonthly.class)) {
                            PeepRealmMemoryMonthlyRealmProxy.a(realm, iterator, cache);
                        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemorySlot.class)) {
                            PeepRealmMemorySlotRealmProxy.a(realm, iterator, cache);
                        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChat.class)) {
                            PeepRealmChatRealmProxy.a(realm, iterator, cache);
                        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmConfirmedImage.class)) {
                            PeepRealmConfirmedImageRealmProxy.a(realm, iterator, cache);
                        } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChatRoom.class)) {
                            PeepRealmChatRoomRealmProxy.a(realm, iterator, cache);
                        } else {
                            throw c(clazz);
                        }
            }
        }
    }

    /**
     * Passes realm, the JSONObject and the update flag to the matching proxy and returns its
     * result cast to E. Nothing here catches JSONException, so one thrown by the proxy reaches the
     * caller unchanged.
     */
    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update) throws JSONException {
        b(clazz);

                        // Example: for PeepRealmChatRoom.class every earlier equals check is
                        // false, and the tenth branch, the last before the throw, is taken.
                        if (clazz.equals(co.alnoto.peeper.model.PeepRealmUser.class)) {
                    return clazz.cast(PeepRealmUserRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmImage.class)) {
                    return clazz.cast(PeepRealmImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMeta.class)) {
                    return clazz.cast(PeepRealmMemoryMetaRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDaily.class)) {
                    return clazz.cast(PeepRealmMemoryDailyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryDay.class)) {
                    return clazz.cast(PeepRealmMemoryDayRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemoryMonthly.class)) {
                    return clazz.cast(PeepRealmMemoryMonthlyRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmMemorySlot.class)) {
                    return clazz.cast(PeepRealmMemorySlotRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChat.class)) {
                    return clazz.cast(PeepRealmChatRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmConfirmedImage.class)) {
                    return clazz.cast(PeepRealmConfirmedImageRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else if (clazz.equals(co.alnoto.peeper.model.PeepRealmChatRoom.class)) {
                    return clazz.cast(PeepRealmChatRoomRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
                } else {
                    throw c(clazz);
                }
    }

    /**
     * Always returns true. The result is a constant that depends on no field or argument.
     */
    @Override
    public boolean b() {
        return true;
    }
}
