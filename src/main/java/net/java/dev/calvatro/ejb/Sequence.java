package net.java.dev.calvatro.ejb;

import javax.ejb.EJBLocalObject;

/**
 * 比較的小さな整数値のシーケンス採番の実装用のEJB。
 */
public interface Sequence extends EJBLocalObject {
    /**
     * シーケンス識別子(主キー)。
     */
    public String getSequenceId();
    /**
     * シーケンス識別子(主キー)。
     */
    public void setSequenceId(String sid);
    /**
     * 現在のシーケンス値。
     */
    public Integer getCurrentValue();
    /**
     * 現在のシーケンス値。
     */
    public void setCurrentValue(Integer val);
    
    /**
     * 次のシーケンス値を取得する(取得した値をインクリメントして値を設定する)。
     * @return 次のシーケンス値
     */
    public Integer getNextValue();
}
