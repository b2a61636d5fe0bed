// Stand-in for leavesc.hello.library (not served by any registry): a repository holding the data source it calls.
package leavesc.hello.library.http;

public class BaseRepo<T> {

    protected T remoteDataSource;

    public BaseRepo(T remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
    }
}
