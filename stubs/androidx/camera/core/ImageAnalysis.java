// Stand-in for androidx.camera.core.ImageAnalysis (CameraX is not served here): the analysis use case with its
// resolution (target or default, capped at the maximum), backpressure strategy, executor and analyzer.
package androidx.camera.core;

import android.util.Size;
import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    public static final int STRATEGY_KEEP_ONLY_LATEST = 0;
    public static final int STRATEGY_BLOCK_PRODUCER = 1;

    public interface Analyzer {
        void analyze(ImageProxy image);
    }

    private final Size resolution;
    private final int backpressureStrategy;
    private Executor executor;
    private Analyzer analyzer;

    private ImageAnalysis(Size resolution, int backpressureStrategy) {
        this.resolution = resolution;
        this.backpressureStrategy = backpressureStrategy;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        this.executor = executor;
        this.analyzer = analyzer;
    }

    public static final class Builder {
        private Size defaultResolution;
        private Size maxResolution;
        private Size targetResolution;
        private int backpressureStrategy = STRATEGY_KEEP_ONLY_LATEST;

        public Builder setDefaultResolution(Size size) {
            defaultResolution = size;
            return this;
        }

        public Builder setMaxResolution(Size size) {
            maxResolution = size;
            return this;
        }

        public Builder setTargetResolution(Size size) {
            targetResolution = size;
            return this;
        }

        public Builder setBackpressureStrategy(int strategy) {
            backpressureStrategy = strategy;
            return this;
        }

        public Builder setCameraSelector(CameraSelector selector) {
            return this;
        }

        public ImageAnalysis build() {
            Size size = targetResolution != null ? targetResolution : defaultResolution;
            if (size != null && maxResolution != null
                    && (long) size.getWidth() * size.getHeight() > (long) maxResolution.getWidth() * maxResolution.getHeight()) {
                size = maxResolution;
            }
            return new ImageAnalysis(size, backpressureStrategy);
        }
    }
}
