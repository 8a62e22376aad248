package cn.net.evvitro;

public final class R {
    public static final class raw{
        public static final int msg = 2130968577;
    }
}
