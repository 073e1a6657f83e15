/*
 * Caches leaderboard responses in a local Realm database and rebuilds them later. initialize()
 * must run first: it sets up Realm with the app context and builds the configuration that both
 * save and load use to open instances. saveLeaderboard copies each section of the response that is
 * present into Realm objects. It stamps the record with the leaderboard id and the current event
 * and user ids, then writes it in one transaction. loadLeaderboard queries by those three keys,
 * detaches the match and maps it back to the response model.
 */
package tech.lanbelix.rushsport.rsp_core.cache

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmList
import io.realm.annotations.RealmModule
import tech.lanbelix.rushsport.RspMainActivity
import mapper.LeaderMapper
import tech.lanbelix.rushsport.rsp_core.cache.model.RspAvatarRealm
import tech.lanbelix.rushsport.rsp_core.cache.model.RspColumnNamesRealm
import tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderRealm
import tech.lanbelix.rushsport.rsp_core.cache.model.RspLeaderboardRealmModel
import tech.lanbelix.rushsport.rsp_core.cache.model.RspLevelRealm
import tech.lanbelix.rushsport.rsp_core.cache.model.RspPrizeRealm
import tech.lanbelix.rushsport.rsp_core.cache.model.RspProfileRealm
import tech.lanbelix.rushsport.rsp_core.cache.model.RspTestInnerModel
import tech.lanbelix.rushsport.rsp_core.cache.model.RspTestRealmModel
import tech.lanbelix.rushsport.rsp_core.cache.model.RspTotalEntriesRealm
import models.RspColumnNames
import models.RspTotalEntries
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspLeaderboardRow
import tech.lanbelix.rushsport.rsp_core.models.cachable.RspPrize
import tech.lanbelix.rushsport.rsp_core.models.response.RspGetLeaderboardResponseModel
import cache.RealmCache
import session.ChatConstants

/**
 * A configuration built from this module covers only the listed model classes.
 */
@RealmModule(
    classes = [
        RspTestRealmModel::class,
        RspTestInnerModel::class,
        RspLeaderboardRealmModel::class,
        RspPrizeRealm::class,
        RspColumnNamesRealm::class,
        RspLeaderRealm::class,
        RspProfileRealm::class,
        RspLevelRealm::class,
        RspAvatarRealm::class,
        RspTotalEntriesRealm::class
    ],
    library = true
)
class RspRealmCache : RealmCache {

    /**
     * Assigned only in initialize(); calling save or load before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var config: RealmConfiguration

    override fun initialize() {
        Realm.init(RspMainActivity.appContext())

        // Because of deleteRealmIfMigrationNeeded, a schema change wipes the cache file rather
        // than making it fail to open.
        config = RealmConfiguration.Builder()
            .name("rsp_realm_cache")
            .modules(this)
            .deleteRealmIfMigrationNeeded()
            .build()
    }

    override suspend fun saveLeaderboard(
        id: Int,
        leaderboardResponse: RspGetLeaderboardResponseModel
    ) {
        val realmModel = RspLeaderboardRealmModel()

        // Each nullable section is copied only when present. An absent section leaves its Realm
        // field unset and comes back as null on load.
        leaderboardResponse.prizes?.let { prizes ->
            val realmList = RealmList<RspPrizeRealm>()

            prizes.forEach {
                realmList.add(
                    RspPrizeRealm().apply {
                        this.id = it.id
                        title = it.title
                        description = it.description
                        image = it.image
                        peopleNeededCount = it.peopleNeededCount
                        peopleCurrentCount = it.peopleCurrentCount
                    }
                )
            }

            realmModel.prizes = realmList
        }

        leaderboardResponse.top3Leaders?.let { leaders ->
            val realmList = RealmList<RspLeaderRealm>()

            leaders.forEach {
                // top3Leaders, leaders, allUsers, selfMiddle and selfBottom all convert through
                // LeaderMapper in both directions.
                realmList.add(LeaderMapper.toRealm(it))
            }

            realmModel.top3Leaders = realmList
        }

        leaderboardResponse.columns?.let {
            realmModel.columns = RspColumnNamesRealm().apply {
                first = it.first
                second = it.second
                third = it.third
            }
        }

        leaderboardResponse.leaders?.let { leaders ->
            val realmList = RealmList<RspLeaderRealm>()

            leaders.forEach {
                realmList.add(LeaderMapper.toRealm(it))
            }

            realmModel.leaders = realmList
        }

        leaderboardResponse.allUsers?.let { users ->
            val realmList = RealmList<RspLeaderRealm>()

            users.forEach {
                realmList.add(LeaderMapper.toRealm(it))
            }

            realmModel.allUsers = realmList
        }

        leaderboardResponse.selfMiddle?.let {
            realmModel.selfMiddle = LeaderMapper.toRealm(it)
        }

        leaderboardResponse.selfBottom?.let {
            realmModel.selfBottom = LeaderMapper.toRealm(it)
        }

        leaderboardResponse.totalEntries?.let {
            realmModel.totalEntries = RspTotalEntriesRealm().apply {
                title = it.title
                description = it.description
            }
        }

        realmModel.isUnknownTop3 = leaderboardResponse.isUnknownTop3
        realmModel.description = leaderboardResponse.description
        realmModel.myPosition = leaderboardResponse.myPosition
        // loadLeaderboard matches on these three values. After the event or user changes, an
        // earlier record with the same id is no longer found.
        realmModel.id = id
        realmModel.eventId = ChatConstants.session.eventId()
        realmModel.userId = ChatConstants.userId

        // executeTransaction commits the write, or rolls it back if insertOrUpdate throws, and use
        // closes the instance afterwards.
        Realm.getInstance(config).use { realm ->
            realm.executeTransaction {
                it.insertOrUpdate(realmModel)
            }
        }
    }

    /**
     * copyFromRealm detaches the found object, so its fields stay readable after use closes the
     * Realm. With no matching record, the method returns null at once.
     */
    override suspend fun loadLeaderboard(id: Int): RspGetLeaderboardResponseModel? {
        // Cached leaderboards are kept per event and per user
        val model = Realm.getInstance(config).use { realm ->
            realm.where(RspLeaderboardRealmModel::class.java)
                .equalTo("id", id)
                .equalTo("eventId", ChatConstants.session.eventId())
                .equalTo("userId", ChatConstants.userId)
                .findFirst()?.let { realm.copyFromRealm(it) }
        } ?: return null

        // A missing prize id becomes 0L and missing texts become empty strings. The two counts
        // pass through unchanged.
        val prizes = model.prizes?.map {
            RspPrize(
                id = it.id ?: 0L,
                title = it.title ?: "",
                description = it.description ?: "",
                image = it.image ?: "",
                peopleNeededCount = it.peopleNeededCount,
                peopleCurrentCount = it.peopleCurrentCount
            )
        }

        val top3Leaders = model.top3Leaders?.map { LeaderMapper.toModel(it) }

        val columnNames = model.columns?.let {
            RspColumnNames(
                first = it.first,
                second = it.second,
                third = it.third
            )
        }

        val leaders = model.leaders?.map { LeaderMapper.toModel(it) }

        val allUsers = model.allUsers?.map { LeaderMapper.toModel(it) }

        val selfMiddle = model.selfMiddle?.let { LeaderMapper.toModel(it) }

        val selfBottom = model.selfBottom?.let { LeaderMapper.toModel(it) }

        val totalEntries = model.totalEntries?.let {
            RspTotalEntries(
                title = it.title,
                description = it.description
            )
        }

        // Mirrors what saveLeaderboard wrote. It leaves out id, eventId and userId, which in this
        // code serve only the lookup.
        return RspGetLeaderboardResponseModel(
            prizes = prizes,
            top3Leaders = top3Leaders,
            isUnknownTop3 = model.isUnknownTop3,
            description = model.description,
            columns = columnNames,
            leaders = leaders,
            selfMiddle = selfMiddle,
            selfBottom = selfBottom,
            totalEntries = totalEntries,
            allUsers = allUsers,
            myPosition = model.myPosition
        )
    }
}
