/*
 * Builds a new object on each get call, chosen by type: type 0 assembles a TransportContextBuilder
 * from a context, a config and a local store, and any other type builds a RequestHandler from a
 * backend, requests and settings plus two fresh PermissionResultCallback instances. The providers
 * are read again on every call.
 */
package unnamed;

import android.content.Context;

public final class FactoryProvider implements Provider2 {
	public final int type;
	public final Provider2 first;
	public final Provider2 second;
	public final Provider2 third;

	public FactoryProvider(Provider2 first, Provider2 second, Provider2 third, int type) {
		this.type = type;
		this.first = first;
		this.second = second;
		this.third = third;
	}

	@Override
	public final Object get() {
		int type = this.type;
		Provider2 third = this.third;
		Provider2 second = this.second;
		Provider2 first = this.first;
		switch(type) {
		// For non-zero types the three providers must be exactly the classes named in the casts,
		// or get fails with ClassCastException.
		default: {
			PermissionResultCallback permissionResultCallback = new PermissionResultCallback(19);
			PermissionResultCallback permissionResultCallback2 = new PermissionResultCallback(17);
			Backend provider = (Backend)((BackendProvider)first).get();
			Requests requests = (Requests)((RequestsProvider)second).get();
			Settings settings = (Settings)((SettingsProvider)third).get();
			return new RequestHandler(permissionResultCallback, permissionResultCallback2, provider, requests, settings);
		}
		case 0: {
			Context context = (Context)first.get();
			AppConfig config = (AppConfig)second.get();
			LocalStore store = (LocalStore)((LocalStoreProvider)third).get();
			return new TransportContextBuilder(context, config, store, 22);
		}
		}
	}
}
