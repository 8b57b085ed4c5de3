package io.unico.sdk.capture

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import java.util.Date

class CachedConfigRepositoryTest {

    private val fetched = mutableListOf<String?>()

    /** Answers each fetch with the next queued response. */
    private fun source(vararg answers: ConfigResponse?) = object : AcessoBioConfigDataSource {
        val queue = ArrayDeque(answers.toList())
        override suspend fun loadConfig(key: String?): ConfigResponse? {
            fetched.add(key)
            return queue.removeFirst()
        }
    }

    /** Expiry texts are minutes from now. */
    private val minutes = object : DateParser {
        override fun parse(date: String): Date? = date.toLongOrNull()?.let { Date(it) }
        override fun minutesUntil(date: Date): Long = date.time
    }

    @Test
    fun freshCachedConfigIsReturnedWithoutFetching() = runBlocking {
        val cache = InMemoryConfigCache()
        val cached = ConfigResponse("5")
        cache.save(cached)
        val repository = CachedConfigRepository(source(), cache, minutes)

        assertSame(cached, repository.getConfig("key"))
        assertEquals(emptyList<String?>(), fetched)
    }

    @Test
    fun expiredConfigIsFetchedAgainAndRetriedOnceWhenNull() = runBlocking {
        val cache = InMemoryConfigCache()
        cache.save(ConfigResponse("0"))
        val fresh = ConfigResponse("10")
        val repository = CachedConfigRepository(source(null, fresh), cache, minutes)

        assertSame(fresh, repository.getConfig("key"))
        assertEquals(listOf("key", "key"), fetched)
        assertSame(fresh, cache.load())
    }

    @Test
    fun emptyCacheFetchesOnceAndSavesEvenNull() = runBlocking {
        val cache = InMemoryConfigCache()
        val repository = CachedConfigRepository(source(null, ConfigResponse("10")), cache, minutes)

        assertNull(repository.getConfig("key"))
        assertEquals(listOf<String?>("key"), fetched)
        assertNull(cache.load())
    }
}
