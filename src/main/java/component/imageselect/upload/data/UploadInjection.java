/*
 * Wires the batch upload stack: RestApiImpl goes into a cloud data source, that into a repository,
 * and the repository into the use case. The repository is cached only through a weak reference.
 * Callers share one instance while any of them holds it, and a fresh one is built after it has
 * been collected.
 */
package component.imageselect.upload.data;

import component.imageselect.upload.data.net.RestApiImpl;
import component.imageselect.upload.data.repository.BatchUploadDataSource;
import component.imageselect.upload.data.repository.BatchUploadRepostory;
import component.imageselect.upload.data.repository.source.BatchUploadCloudDataSource;
import component.imageselect.upload.domain.UploadBatchUploadResult;
import component.struct.executor.UseCaseHandler;

import java.lang.ref.WeakReference;

@SuppressWarnings("WeakerAccess")
public class UploadInjection {

    public static WeakReference<BatchUploadRepostory> repositoryRef;

    public static UseCaseHandler getUseCaseHandler() {
        return UseCaseHandler.getInstance();
    }

    public static BatchUploadRepostory getBatchUploadRepository() {
        // A null ref on the first call and a cleared ref both fall through to a rebuild.
        BatchUploadRepostory repository = repositoryRef == null ? null : repositoryRef.get();
        if (repository == null) {
            BatchUploadDataSource source = new BatchUploadCloudDataSource(new RestApiImpl());
            repository = new BatchUploadRepostory(source);
            repositoryRef = new WeakReference<>(repository);
        }
        // The local strong reference keeps the repository alive until it is returned.
        return repository;
    }

    public static UploadBatchUploadResult createBatchUploadUseCase() {
        return new UploadBatchUploadResult(getBatchUploadRepository());
    }
}
