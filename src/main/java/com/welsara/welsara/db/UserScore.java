package com.welsara.welsara.db;

import java.util.Calendar;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Класс, описывающий счёт в игре.
 */
public class UserScore {

    /**
     * Holds the current game score plus the weekly and all-time bests, with the time they were
     * last saved.
     */
    private static final Logger logger = LoggerFactory.getLogger(UserScore.class);

    private Integer score;
    private Integer scoreThisWeek;
    private Integer scoreAllTime;
    private Date time;

    /**
     * Конструктор.
     * @param scoreThisWeek счёт в эту неделю
     * @param scoreAllTime счёт за всё время
     * @param time когда были сохранены эти значения
     * @throws NullPointerException если {@code time} == null
     * @throws IllegalArgumentException если одно из значений {@code scoreThisWeek}, {@code scoreAllTime} < 0
     */
    public UserScore(int scoreThisWeek, int scoreAllTime, Date time) {
        if (time == null) {
            throw new NullPointerException("time must be not null");
        }
        if (scoreThisWeek < 0) {
            throw new IllegalArgumentException(String.format("scoreThisWeek = %d, it must be >= 0", scoreThisWeek));
        }
        if (scoreAllTime < 0) {
            throw new IllegalArgumentException(String.format("scoreAllTime = %d, it must be >= 0", scoreAllTime));
        }
        // The time must be set before updateScores, which compares it with the current week.
        this.time = time;
        score = 0;
        updateScores(scoreThisWeek, scoreAllTime);
    }

    /**
     * Сбросить текущий счёт игры.
     */
    public void resetScore() {
        score = 0;
    }

    /**
     * @return текущий счёт
     */
    public Integer getScore() {
        return score;
    }

    /**
     * @return счёт на эту неделю
     */
    public Integer getScoreThisWeek() {
        return scoreThisWeek;
    }

    /**
     * @return счёт за всё время
     */
    public Integer getScoreAllTime() {
        return scoreAllTime;
    }

    /**
     * @return время последнего обновления счёта
     */
    public Date getTime() {
        return time;
    }

    /**
     * Увеличить текущий счёт на заданное значение.
     * Если текущий счёт плюс заданный превышает сохранённый счёт за эту неделю,
     * то значения обоих счётов обновлятся.
     * @param score добавляемое значение
     * @return true - если значение {@code score} >= 0, иначе - false
     */
    public boolean addScore(int score) {
        if (score < 0) {
            logger.error("score = {}, it must be >= 0", score);
            return false;
        }
        // Only the current score grows here; the weekly and all-time values change only when the
        // current score passes the weekly best, or when the week has ended.
        this.score += score;
        // A week that has ended since the last update drops its weekly best first.
        updateScores(scoreThisWeek, scoreAllTime);

        if (this.score > scoreThisWeek) {
            // The weekly best becomes the current score, so with weekly 10, current 8 and an
            // addition of 5 the weekly becomes 13.
            updateScores(this.score, scoreAllTime);
        }
        return true;
    }

    /**
     * If the saved time is in another year or week, the weekly score is reset to 0 and the passed
     * weekly value is ignored.
     */
    private void updateScores(int scoreThisWeek, int scoreAllTime) {
        final Calendar currentTime = Calendar.getInstance();
        final Calendar savedTime = Calendar.getInstance();
        savedTime.setTime(time);

        if (currentTime.get(Calendar.YEAR) == savedTime.get(Calendar.YEAR)) {
            if (currentTime.get(Calendar.WEEK_OF_YEAR) == savedTime.get(Calendar.WEEK_OF_YEAR)) {
                this.scoreThisWeek = scoreThisWeek;
            } else {
                this.scoreThisWeek = 0;
            }
        } else {
            this.scoreThisWeek = 0;
        }

        // The all-time score is compared with the passed weekly value, not the possibly reset one,
        // so it never drops below that value.
        if (scoreThisWeek > scoreAllTime) {
            this.scoreAllTime = scoreThisWeek;
        } else {
            this.scoreAllTime = scoreAllTime;
        }
        // Each update stamps the current time, so the next call treats this week as the saved
        // week.
        this.time = new Date();
    }
}
