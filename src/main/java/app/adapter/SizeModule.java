/*
 * Dagger module whose unscoped provider builds a new, zeroed ScreenSize for each injection
 * request.
 */
package app.adapter;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the holder of the storage sizes that HomeFragment shows.
 */
@Module
public class SizeModule {

    @Provides
    ScreenSize provideScreenSize() {
        return new ScreenSize();
    }
}
