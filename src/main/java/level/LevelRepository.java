package level;

/**
 * The level screen's data source. The level request itself goes through UserApi (see
 * LevelViewModel.fetchLevelInfo), so this holds no state.
 */
public final class LevelRepository {

    /**
     * The mode argument is not used.
     */
    public LevelRepository(int mode) {
    }
}
