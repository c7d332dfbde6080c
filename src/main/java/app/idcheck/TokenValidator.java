package app.idcheck;

public class TokenValidator {
    public String token;
    public long expireTime;

    public TokenValidator(String token, long expireTime) {
        this.token = token;
        this.expireTime = expireTime;
    }

    // Valid only before expiry and while the remaining time stays within the allowed window for the id
    public boolean isValid(String id) {
        long currentTime = System.currentTimeMillis();
        if (currentTime >= expireTime) {
            IdLog.logDebug("invalid");
            return false;
        }
        long timestamp = Math.abs(expireTime - currentTime);
        if (timestamp > IdProvider.getExpireTime(id)) {
            IdLog.logDebug("invalid");
            return false;
        }
        return true;
    }
}
