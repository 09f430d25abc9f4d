package dradelia.entity.ahp;

/**
 * Saaty's consistency ratio CR = CI / RI. The priority vector is the geometric means of the
 * rows; normalising it would not change lambda max.
 */
public class AHPConsistency {

	static final double[] RANDOM_INDEX = { 0, 0, 0, 0.58, 0.90, 1.12, 1.24, 1.32, 1.41, 1.45, 1.49 };

	public double getConsistencyRatio(AHPMatrix matrix) {
		int n = matrix.getRows().length;
		double ri = RANDOM_INDEX[Math.min(n, 10)];
		if(ri == 0)
			return 0;

		double[] weights = new double[n];
		for(int i = 0; i < n; i++) {
			double product = 1;
			for(int j = 0; j < n; j++)
				product *= matrix.getValue(i, j);
			weights[i] = Math.pow(product, 1.0 / n);
		}

		double lambdaMax = 0;
		for(int i = 0; i < n; i++)
			for(int j = 0; j < n; j++)
				lambdaMax += matrix.getValue(i, j) * weights[j] / weights[i] / n;

		return (lambdaMax - n) / (n - 1) / ri;
	}
}
