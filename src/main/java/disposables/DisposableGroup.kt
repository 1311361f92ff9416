package disposables

typealias DisposableGroup = io.reactivex.rxjava3.disposables.CompositeDisposable
