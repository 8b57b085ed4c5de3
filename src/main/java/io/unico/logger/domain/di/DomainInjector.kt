/*
 * Registers the logger domain's dependencies with the shared DependencyInjection container: one
 * LogProviderRepository instance, plus a factory for each use-case interface, keyed by its KClass.
 * Nineteen of the twenty use-case factories look up the repository from the container when their
 * lambda runs, cast it, and pass it to the matching Default implementation. MapToJsonUseCase is
 * built with no arguments. The repository key must therefore be registered before any
 * repository-backed factory is invoked. Because every such factory asks the container for the same
 * key, the use cases built this way are handed the object created at the top of inject.
 */
package io.unico.logger.domain.di

import io.unico.check.base.injection.DependencyInjection
import io.unico.check.base.injection.Injector
import io.unico.logger.domain.repository.DefaultLogProviderRepository
import io.unico.logger.domain.repository.LogProviderRepository
import io.unico.logger.domain.useCases.AddProviderUseCase
import io.unico.logger.domain.useCases.GetLogUseCase
import io.unico.logger.domain.useCases.MapToJsonUseCase
import io.unico.logger.domain.useCases.SetLogAppSecUseCase
import io.unico.logger.domain.useCases.SetLogAttemptsUseCase
import io.unico.logger.domain.useCases.SetLogCallbackUseCase
import io.unico.logger.domain.useCases.SetLogCameraTypeUseCase
import io.unico.logger.domain.useCases.SetLogCameraUseCase
import io.unico.logger.domain.useCases.SetLogCaptureUseCase
import io.unico.logger.domain.useCases.SetLogDeviceInfoUseCase
import io.unico.logger.domain.useCases.SetLogDomainUseCase
import io.unico.logger.domain.useCases.SetLogErrorSdkUseCase
import io.unico.logger.domain.useCases.SetLogGeolocationUseCase
import io.unico.logger.domain.useCases.SetLogIInfoUseCase
import io.unico.logger.domain.useCases.SetLogOriginUseCase
import io.unico.logger.domain.useCases.SetLogOthersUseCase
import io.unico.logger.domain.useCases.SetLogPlataformUseCase
import io.unico.logger.domain.useCases.SetLogStatusUseCase
import io.unico.logger.domain.useCases.SetLogVersionUseCase
import io.unico.logger.domain.useCases.SetUuidUseCase
import io.unico.logger.domain.useCases.implementation.DefaultAddProviderUseCase
import io.unico.logger.domain.useCases.implementation.DefaultGetLogUseCase
import io.unico.logger.domain.useCases.implementation.DefaultMapToJsonUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogAppSecUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogAttemptsUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogCallbackUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogCameraTypeUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogCameraUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogCaptureUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogDeviceInfoUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogDomainUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogErrorSdkUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogGeolocationUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogIInfoUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogOriginUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogOthersUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogPlataformUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogStatusUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetLogVersionUseCase
import io.unico.logger.domain.useCases.implementation.DefaultSetUuidUseCase

/**
 * A Kotlin object, so there is a single DomainInjector with no fields of its own. Its whole effect
 * is the set of registrations made inside inject.
 */
object DomainInjector : Injector {
    /**
     * LogProviderRepository is registered first, as one in-memory instance shared by every use
     * case. Without that registration, resolving a repository-backed use case throws.
     */
    override fun inject() {
        // Created once per inject call. A second call builds a second instance and registers it
        // under the same key, and use cases resolved after that get whatever the container then
        // returns for that key.
        val logProviderRepository = DefaultLogProviderRepository()
        // The lambda captures the local value instead of constructing a new one, so however many
        // times the container runs it, it returns that same object.
        DependencyInjection.factory(LogProviderRepository::class) { logProviderRepository }
        // Each repository-backed factory follows the same three steps: look up
        // LogProviderRepository::class, throw if the lookup yields null, then cast and construct.
        // Registration order among these use-case factories does not matter, because none of them
        // looks up another use case.
        DependencyInjection.factory(AddProviderUseCase::class) {
            // The lookup sits inside the lambda, so it happens when the factory runs, not while
            // inject registers it. A null result raises NotImplementedError, which extends Error
            // rather than Exception, so a catch (e: Exception) around a resolve will not catch it.
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            // The cast throws ClassCastException if the object registered under
            // LogProviderRepository::class does not implement that interface. With the
            // registration above, the object is the DefaultLogProviderRepository instance.
            DefaultAddProviderUseCase(
                repository as LogProviderRepository
            )
        }
        // Receives the same repository object as the setter use cases registered in this method,
        // as long as the LogProviderRepository registration is not replaced in between.
        DependencyInjection.factory(GetLogUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultGetLogUseCase(
                repository as LogProviderRepository
            )
        }
        DependencyInjection.factory(SetLogCameraUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogCameraUseCase(
                repository as LogProviderRepository
            )
        }
        DependencyInjection.factory(SetLogCameraTypeUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogCameraTypeUseCase(
                repository as LogProviderRepository
            )
        }
        DependencyInjection.factory(SetLogDeviceInfoUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogDeviceInfoUseCase(
                repository as LogProviderRepository
            )
        }
        DependencyInjection.factory(SetLogOriginUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogOriginUseCase(
                repository as LogProviderRepository
            )
        }
        DependencyInjection.factory(SetLogVersionUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogVersionUseCase(
                repository as LogProviderRepository
            )
        }
        DependencyInjection.factory(SetLogAppSecUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogAppSecUseCase(
                repository as LogProviderRepository
            )
        }
        // The only use case here with no dependency. It skips the repository lookup, so resolving
        // it cannot raise the NotImplementedError the other factories throw. Each run of this
        // lambda constructs a new DefaultMapToJsonUseCase.
        DependencyInjection.factory(MapToJsonUseCase::class) {
            DefaultMapToJsonUseCase()
        }
        // Like every repository-backed factory, this one builds a new use-case object each time
        // its lambda runs. Two such objects still wrap the one repository returned for the shared
        // key, so they do not hold separate state of their own from the repository's point of
        // view.
        DependencyInjection.factory(SetLogGeolocationUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogGeolocationUseCase(
                repository as LogProviderRepository
            )
        }
        DependencyInjection.factory(SetLogCallbackUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogCallbackUseCase(
                repository as LogProviderRepository
            )
        }
        DependencyInjection.factory(SetLogIInfoUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogIInfoUseCase(
                repository as LogProviderRepository
            )
        }
        DependencyInjection.factory(SetLogOthersUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogOthersUseCase(
                repository as LogProviderRepository
            )
        }
        // If the repository key were ever registered with a lambda returning null, this factory
        // and the eighteen like it would fail at resolve time with NotImplementedError, while
        // MapToJsonUseCase would still resolve.
        DependencyInjection.factory(SetLogStatusUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogStatusUseCase(
                repository as LogProviderRepository
            )
        }
        DependencyInjection.factory(SetLogErrorSdkUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogErrorSdkUseCase(
                repository as LogProviderRepository
            )
        }
        DependencyInjection.factory(SetLogAttemptsUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogAttemptsUseCase(
                repository as LogProviderRepository
            )
        }
        // To add another repository-backed use case, copy one of these blocks: register under the
        // interface's KClass and construct its Default implementation with the resolved, cast
        // repository. What happens when an unregistered interface is resolved is decided by
        // DependencyInjection.get, not by this object.
        DependencyInjection.factory(SetLogPlataformUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogPlataformUseCase(
                repository as LogProviderRepository
            )
        }
        DependencyInjection.factory(SetLogDomainUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogDomainUseCase(
                repository as LogProviderRepository
            )
        }
        DependencyInjection.factory(SetUuidUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetUuidUseCase(
                repository as LogProviderRepository
            )
        }
        // Last registration in inject. Once inject returns, the repository key and all twenty
        // use-case keys have factories, so callers should resolve these use cases only after
        // inject has run.
        DependencyInjection.factory(SetLogCaptureUseCase::class) {
            val repository = DependencyInjection.get(LogProviderRepository::class)
                ?: throw NotImplementedError("${LogProviderRepository::class.simpleName} is not available to inject.")
            DefaultSetLogCaptureUseCase(
                repository as LogProviderRepository
            )
        }
    }
}
