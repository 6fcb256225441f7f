/*
 * Turns a VastScenario into a ScenarioMacroSource that also carries the DateFormatUtils instance
 * from the DI container and the scenario's universal ad id.
 */
package unnamed;

import com.smaato.sdk.core.di.DiConstructor;
import com.smaato.sdk.video.utils.DateFormatUtils;
import com.smaato.sdk.video.vast.model.VastScenario;
import com.smaato.sdk.video.vast.tracking.macro.NullableArgumentFunction;

public final class ScenarioCreativeFunction implements NullableArgumentFunction {
    public final DiConstructor diConstructor;

    public ScenarioCreativeFunction(DiConstructor diConstructor) {
        this.diConstructor = diConstructor;
    }

    @Override
    public final Object apply(Object obj) {
        VastScenario scenario = (VastScenario) obj;
        // A null scenario yields a source with null scenario and null ad id instead of throwing; a
        // non-null one needs its media file scenario and creative data present.
        return new ScenarioMacroSource(this.diConstructor.get(DateFormatUtils.class), scenario, scenario == null ? null : scenario.vastMediaFileScenario.vastScenarioCreativeData.universalAdId);
    }
}
