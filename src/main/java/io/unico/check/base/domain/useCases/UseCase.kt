package io.unico.check.base.domain.useCases

/**
 * A single operation taking an optional parameter P and giving an optional result R. The
 * parameter defaults to null, so use cases that need no input are called as execute().
 */
interface UseCase<P, R> {
    fun execute(param: P? = null): R?
}
